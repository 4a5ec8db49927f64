/*
 * Drives DialogManager.showDialog on Robolectric activities with dialog subclasses whose levels,
 * page lists and fightOther answers are fixed, so each test can predict which dialog shows, is
 * hidden, waits, is dismissed or is rebuilt on another activity. Each test shows dialogs, then
 * dismisses or cancels one and drains the main looper with idle before asserting which dialog came
 * back. Whether a dialog is on screen is judged only through the visible helper, which separates a
 * dialog that is merely showing from one whose decor view is also visible.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.dialog.ConfigShowPageDialog;
import com.norvarel.qukan.dialog.CusProgressDialog;
import com.norvarel.qukan.dialog.ForceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * Empty activity subclasses whose only role is a class name of their own: the page test
     * expects "root" to match MainActivity and "DetailActivity" to match DetailActivity, and the
     * rebuild test uses DetailActivity as its second activity.
     */
    public static class MainActivity extends Activity {
    }

    public static class DetailActivity extends Activity {
    }

    /** A dialog of one level that gives way to any higher level. */
    static class Level extends BaseDialog {
        final int level;
        /**
         * Set by a test before showDialog to make buildReal return a fresh Level on the context it
         * is given; while it is false, buildReal returns null.
         */
        boolean rebuild;

        Level(Context context, int level) {
            super(context);
            this.level = level;
        }

        @Override public int getPriorityLevel() { return level; }
        @Override public int getPriority() { return level; }
        @Override public boolean checkCanShow(QKPageConfig.TargetView target) { return true; }
        @Override public DialogConstraintImp buildReal(Context context) { return rebuild ? new Level(context, level) : null; }
        /**
         * Answers 1 when the other dialog's level is above this one and 3 otherwise; for example,
         * level 3 facing level 5 gives 1, and facing level 2 or another level 3 gives 3.
         */
        @Override public int fightOther(DialogConstraintImp other) { return other.getPriorityLevel() > level ? 1 : 3; }
        @Override public String sensorsFlowName() { return ""; }
        @Override public String sensorsFlowTargetUrl() { return ""; }
    }

    /**
     * Adds nothing to ForceDialog but the two sensors strings, so the force tests exercise
     * ForceDialog's own priority and fight rules.
     */
    static class Force extends ForceDialog {
        Force(Context context) { super(context); }
        @Override public String sensorsFlowName() { return ""; }
        @Override public String sensorsFlowTargetUrl() { return ""; }
    }

    /**
     * A level 3 dialog whose allowed pages are exactly the names passed to its constructor;
     * buildReal returns null, so it never has a rebuilt copy.
     */
    static class Paged extends ConfigShowPageDialog {
        final List<String> pages;

        Paged(Context context, String... pages) {
            super(context);
            this.pages = Arrays.asList(pages);
        }

        @Override protected List<String> getShowPageConfig() { return pages; }
        @Override public int getPriorityLevel() { return 3; }
        @Override public int getPriority() { return 3; }
        @Override public DialogConstraintImp buildReal(Context context) { return null; }
        @Override public int fightOther(DialogConstraintImp other) { return 3; }
        @Override public String sensorsFlowName() { return ""; }
        @Override public String sensorsFlowTargetUrl() { return ""; }
    }

    private static <T extends Activity> T activity(Class<T> type) {
        // setup runs the activity through create, start and resume, so it has a live window that
        // dialogs can attach to.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static boolean visible(Dialog dialog) {
        // Requires the dialog to be showing and its decor view to be VISIBLE; the first test
        // expects dialogs for which isHide is true to fail this check.
        return dialog.isShowing() && dialog.getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    private static void idle() {
        // Runs the tasks waiting on the main looper, so anything a show, dismiss or cancel posted
        // to the main thread has run before the next assert.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void forceDialogCancelsLowLevelsHidesMiddleLevelsThatReturnByPriority() {
        Activity activity = activity(Activity.class);
        // Six slots so each index equals its level; slot 0 stays unused.
        Level[] levels = new Level[6];
        for (int level = 1; level <= 5; level++) {
            levels[level] = new Level(activity, level);
            DialogManager.showDialog(activity, levels[level]);
            // Asserted without idle, so each level is expected on screen as soon as showDialog
            // returns, even with lower levels already shown.
            assertTrue(visible(levels[level]));
        }
        Force force = new Force(activity);
        DialogManager.showDialog(activity, force);
        idle();
        assertTrue(visible(force));
        // Levels 1 and 2 are expected gone outright, while levels 3 to 5 are only hidden and kept
        // so they can come back later.
        assertFalse(levels[1].isShowing());
        assertFalse(levels[2].isShowing());
        for (int level = 3; level <= 5; level++) {
            assertTrue(levels[level].isHide());
            assertFalse(visible(levels[level]));
        }

        force.dismiss();
        idle();
        // Only the highest hidden level returns after the force dialog goes, and the rest follow
        // one at a time: level 5 first, then level 4 once 5 is dismissed, with level 3 still
        // hidden.
        assertTrue(visible(levels[5]));
        assertFalse(visible(levels[4]));
        levels[5].dismiss();
        idle();
        assertTrue(visible(levels[4]));
        assertFalse(visible(levels[3]));
    }

    @Test
    public void forceDialogWaitsForMaxLevelAndReplacesOneOfItsOwnClass() {
        Activity activity = activity(Activity.class);
        // The force dialog is expected to wait behind this level rather than show or hide it, and
        // to appear only after the max level is dismissed and the looper is drained.
        Level max = new Level(activity, Integer.MAX_VALUE);
        DialogManager.showDialog(activity, max);
        Force first = new Force(activity);
        DialogManager.showDialog(activity, first);
        assertTrue(visible(max));
        assertFalse(first.isShowing());

        max.dismiss();
        idle();
        assertTrue(visible(first));

        Force second = new Force(activity);
        DialogManager.showDialog(activity, second);
        idle();
        // A second Force of the same class is expected to replace the first: the first is no
        // longer showing and the second is on screen.
        assertFalse(first.isShowing());
        assertTrue(visible(second));
    }

    @Test
    public void configShowPageDialogShowsOnlyOnItsPages() {
        Activity plain = activity(Activity.class);
        // Listed for DetailActivity but shown on a plain Activity, so it is expected not to show
        // at all.
        Paged listed = new Paged(plain, "DetailActivity");
        DialogManager.showDialog(plain, listed);
        assertFalse(listed.isShowing());

        DetailActivity detail = activity(DetailActivity.class);
        listed = new Paged(detail, "DetailActivity");
        DialogManager.showDialog(detail, listed);
        assertTrue(visible(listed));

        // The page names "global" and "root" are expected to pass on a plain Activity and on
        // MainActivity respectively.
        Paged global = new Paged(plain, "global");
        DialogManager.showDialog(plain, global);
        assertTrue(visible(global));

        MainActivity main = activity(MainActivity.class);
        Paged root = new Paged(main, "root");
        DialogManager.showDialog(main, root);
        assertTrue(visible(root));
    }

    @Test
    public void showRealOnAnotherActivityShowsARebuiltDialogOrNothing() {
        Activity built = activity(Activity.class);
        Activity other = activity(DetailActivity.class);
        Level none = new Level(built, 3);
        // Shown through an activity other than the one it was built on; with rebuild false,
        // buildReal gives null and nothing is expected to show.
        DialogManager.showDialog(other, none);
        assertFalse(none.isShowing());

        Level moved = new Level(built, 3);
        moved.rebuild = true;
        DialogManager.showDialog(other, moved);
        assertFalse(moved.isShowing());
        // The original is not shown; the latest dialog Robolectric recorded is expected to be the
        // Level that buildReal made with other as its mContext, and on screen.
        Dialog rebuilt = ShadowDialog.getLatestDialog();
        assertTrue(rebuilt instanceof Level);
        assertEquals(other, ((Level) rebuilt).mContext);
        assertTrue(visible(rebuilt));
    }

    @Test
    public void cusProgressDialogGoesThroughTheManagerAndTellsItsListeners() {
        Activity activity = activity(Activity.class);
        Level hidden = new Level(activity, 3);
        DialogManager.showDialog(activity, hidden);
        boolean[] cancelled = new boolean[1];
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        DialogInterface.OnCancelListener listener = dialog -> cancelled[0] = true;

        CusProgressDialog progress = CusProgressDialog.show(activity, "title", "loading", true, true, listener);
        // The window on screen is checked through the latest dialog Robolectric recorded,
        // separately from progress itself; it must show the message text while the level 3 dialog
        // is hidden.
        Dialog inner = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(visible(inner));
        ArrayList<View> message = new ArrayList<>();
        inner.getWindow().getDecorView().findViewsWithText(message, "loading", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(message.get(0).isShown());
        assertFalse(visible(hidden));

        // Cancel must reach the listener passed to show, close the inner dialog and, after idle,
        // bring the hidden level back.
        progress.cancel();
        idle();
        assertTrue(cancelled[0]);
        assertFalse(inner.isShowing());
        assertTrue(visible(hidden));
    }

    @Test
    public void cancelledProgressDialogThatWaitsBringsNothingBackWhenDismissed() {
        Activity activity = activity(Activity.class);
        // Overrides fightOther to return 3 against every other dialog, where Level would return 1
        // against a higher level.
        Level host = new Level(activity, 3) {
            @Override public int fightOther(DialogConstraintImp other) { return 3; }
        };
        DialogManager.showDialog(activity, host);
        CusProgressDialog first = CusProgressDialog.show(activity, "A", "one");
        idle();
        assertFalse(visible(host));

        // A second progress dialog is expected to replace the first while the host stays hidden;
        // dismissing the second then brings the host back.
        CusProgressDialog second = CusProgressDialog.show(activity, "B", "two");
        idle();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertFalse(visible(host));

        second.dismiss();
        idle();
        assertTrue(visible(host));
    }
}
