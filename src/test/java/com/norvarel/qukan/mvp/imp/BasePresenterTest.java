/*
 * Drives BasePresenter (a fragment), BaseView and BaseModelCtrl through small test subclasses
 * under Robolectric. Page builds its Ctrl from a Uri and its PageV view, while the tests feed
 * status codes and change events through the Ctrl and check what the view shows or records. Status
 * updates are followed by idling the main looper, because delivery to the view goes through the
 * main thread. Further tests cover observers registered twice or left unreferenced, a controller
 * handed in through the arguments or rebuilt from saved state, and a page whose controller cannot
 * be built.
 */
package com.norvarel.qukan.mvp.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.qukan.common.R;
import com.norvarel.qukan.mvp.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void eachStatusShowsItsTipOrTheContentAndZeroRemovesThePage() {
        // A fresh Ctrl announces status 12 when it is built, so the loading tip is already
        // showing.
        Page page = add(Robolectric.buildActivity(Activity.class).setup(), new Page());
        Ctrl ctrl = page.getModelCtrl();

        ctrl.set(12);
        assertEquals(page.getString(com.quaveza.gcenter.R.string.mvp_tip_loading), tip(page).getText());

        // Recorded before the switch, so the check below proves that status 2 called updateView().
        int updates = page.getMVPView().updates;
        ctrl.set(2);
        assertEquals(View.VISIBLE, page.getMVPView().content.getVisibility());
        // With content showing, the whole tip container is gone.
        assertEquals(View.GONE, page.getView().findViewById(R.id.fragment_base_tip).getVisibility());
        assertTrue(page.getMVPView().updates > updates);

        ctrl.set(1);
        assertEquals(page.getString(com.quaveza.gcenter.R.string.mvp_tip_empty), tip(page).getText());
        assertEquals(View.GONE, page.getMVPView().content.getVisibility());

        ctrl.set(14);
        TextView netError = tip(page);
        assertEquals(page.getString(com.quaveza.gcenter.R.string.mvp_tip_net_error), netError.getText());
        // Clicking the network error tip asks the controller for the next load exactly once.
        netError.performClick();
        assertEquals(1, ctrl.loads);

        ctrl.set(0);
        // Status 0 removes the fragment from its activity.
        assertFalse(page.isAdded());
    }

    @Test
    public void dataChangesReachTheViewOnTheMainThreadFromAnyThread() throws Exception {
        Page page = add(Robolectric.buildActivity(Activity.class).setup(), new Page());
        Model.ModelChangeEvent onMain = new Model.ModelChangeEvent(1, 0, "main");
        page.getModelCtrl().change(onMain);
        // A change sent on the main thread reaches the view at once.
        assertSame(onMain, page.getMVPView().event);

        Model.ModelChangeEvent fromWorker = new Model.ModelChangeEvent(2, 0, "worker");
        Thread worker = new Thread(() -> page.getModelCtrl().change(fromWorker));
        worker.start();
        worker.join();
        // A change sent from another thread has not reached the view yet, even after that thread
        // ends; it arrives only once the main looper runs.
        assertSame(onMain, page.getMVPView().event);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fromWorker, page.getMVPView().event);
        // The view was updated on the main thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), page.getMVPView().thread);
    }

    @Test
    public void observersAreHeldOnceAndWeakly() {
        Ctrl ctrl = new Ctrl(Uri.EMPTY);
        Counter counter = new Counter();
        ctrl.registerModelObserver(counter);
        // Registering the same observer again does not add it twice: one change gives one call.
        ctrl.registerModelObserver(counter);
        ctrl.change(new Model.ModelChangeEvent(0, 0, null));
        assertEquals(1, counter.changes);

        WeakReference<Counter> ref = new WeakReference<>(counter);
        counter = null;
        // System.gc is only a request, so it is repeated up to 50 times; a cleared reference shows
        // the controller does not hold its observers strongly.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
        }
        assertNull(ref.get());
    }

    @Test
    public void aPageGivenItsModelInArgumentsRestoresAndShowsIt() {
        Ctrl ctrl = new Ctrl(Uri.parse("page://given"));
        Page page = new Page();
        Bundle args = new Bundle();
        // The controller is passed under PAGE_MODEL instead of being built from a Uri.
        args.putParcelable(BasePresenter.PAGE_MODEL, ctrl);
        page.setArguments(args);
        add(Robolectric.buildActivity(Activity.class).setup(), page);

        assertTrue(page.isAdded());
        // The page keeps the given instance, because Page.reuseModel returns it unchanged.
        assertSame(ctrl, page.getModelCtrl());
        assertTrue(ctrl.isRestored());
        // The view's restoreViewState ran, which sets this flag.
        assertTrue(page.getMVPView().restored);
        ctrl.set(2);
        assertEquals(View.VISIBLE, page.getMVPView().content.getVisibility());
    }

    @Test
    public void savedStateCarriesTheControllerThroughItsParcel() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("page://saved"));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class, intent).setup();
        Page page = add(first, new Page());
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back forces every object in it to be
        // rebuilt instead of shared.
        saved.writeToParcel(parcel, 0);
        // Rewinding to the start is required before the bundle can be read back.
        parcel.setDataPosition(0);

        Activity second = Robolectric.buildActivity(Activity.class).setup(parcel.readBundle()).get();
        // The fragment is found again by the tag that add() gave it.
        Page restored = (Page) second.getFragmentManager().findFragmentByTag("page");
        assertNotSame(page.getModelCtrl(), restored.getModelCtrl());
        assertTrue(restored.getModelCtrl().isRestored());
        Field model = BaseModelCtrl.class.getDeclaredField("model");
        model.setAccessible(true);
        // The model name is the first activity's intent Uri, so the model came back through its
        // parcel.
        assertEquals("page://saved", ((Item) model.get(restored.getModelCtrl())).name);
        assertTrue(restored.isAdded());
    }

    @Test
    public void aPageWhoseControllerCannotBeBuiltRemovesItself() {
        BadPage page = new BadPage();
        add(Robolectric.buildActivity(Activity.class).setup(), page);
        // The exception from createModelCtrl does not escape add(); the page removes itself
        // instead.
        assertFalse(page.isAdded());
    }

    @Test
    public void toastMsgShowsTheMessage() {
        Page page = add(Robolectric.buildActivity(Activity.class).setup(), new Page());
        page.getMVPView().toastMsg("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    private static Page add(ActivityController<Activity> activity, Page page) {
        // commitNow adds the fragment at once, and idling the looper runs posted work, such as
        // status delivery, before any assertion.
        activity.get().getFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static TextView tip(Page page) {
        // The tip container must be visible and hold exactly one view, the tip text returned here.
        ViewGroup tips = page.getView().findViewById(R.id.fragment_base_tip);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(1, tips.getChildCount());
        return (TextView) tips.getChildAt(0);
    }

    public static class Page extends BasePresenter<PageV, Ctrl> {
        @Override
        protected Ctrl createModelCtrl(Uri uri) {
            return new Ctrl(uri);
        }

        @Override
        protected PageV createPageView() {
            return new PageV(this);
        }

        @Override
        protected Ctrl reuseModel(Ctrl modelCtrl) {
            return modelCtrl;
        }
    }

    public static class BadPage extends Page {
        @Override
        protected Ctrl createModelCtrl(Uri uri) {
            // Fails for any Uri, so the presenter cannot obtain a controller.
            throw new IllegalArgumentException("no page for " + uri);
        }
    }

    /**
     * Records each call from the presenter so the tests can check which view methods ran, how
     * often and on which thread.
     */
    static class PageV extends BaseView<Page> {
        View content;
        int updates;
        Model.ModelChangeEvent event;
        Thread thread;
        boolean restored;

        PageV(Page presenter) {
            super(presenter);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public View getContentView() {
            // The view made here is kept in content, so the tests can check its visibility.
            return content = new TextView(getActivity());
        }

        @Override
        public void updateView() {
            updates++;
        }

        @Override
        public void updateView(Model.ModelChangeEvent e) {
            event = e;
            thread = Thread.currentThread();
        }

        @Override
        public void saveViewState(Bundle outState) {
        }

        @Override
        public void restoreViewState(Bundle savedState) {
            restored = true;
        }
    }

    /** Announces loading when built from a Uri, and its content when rebuilt from a Parcel. */
    public static class Ctrl extends BaseModelCtrl<Item> {
        /**
         * Used when a Ctrl is read back from a Parcel, which then goes through the Parcel
         * constructor.
         */
        public static final Creator<Ctrl> CREATOR = new Creator<Ctrl>() {
            @Override
            public Ctrl createFromParcel(Parcel in) {
                return new Ctrl(in);
            }

            @Override
            public Ctrl[] newArray(int size) {
                return new Ctrl[size];
            }
        };
        int loads;

        Ctrl(Uri uri) {
            super(uri);
            // A Ctrl built from a Uri starts at status 12, which shows the loading tip.
            notifyStatusChanged(0, 12);
        }

        Ctrl(Parcel in) {
            super(in);
            // A Ctrl rebuilt from a Parcel starts at status 2, which shows the content.
            notifyStatusChanged(0, 2);
        }

        @Override
        protected Item createModelByUri(Uri uri) {
            return new Item(String.valueOf(uri));
        }

        @Override
        protected Item createModelByBundle(Bundle createBundle) {
            return null;
        }

        @Override
        public void loadNext(Context context) {
            loads++;
        }

        void set(int status) {
            // Moves from the current status to the new one, then idles the main looper so the view
            // has been updated before the caller asserts.
            notifyStatusChanged(getStatus(), status);
            shadowOf(Looper.getMainLooper()).idle();
        }

        void change(Model.ModelChangeEvent e) {
            notifyDataChanged(e);
        }
    }

    /**
     * The model kept inside Ctrl; it is written to a Parcel and read back as its one string.
     */
    public static class Item implements Parcelable {
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in.readString());
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }
    }

    static class Counter implements Model.ModelObserver {
        int changes;

        @Override
        public void onDataChanged(Model.ModelChangeEvent e) {
            changes++;
        }

        @Override
        public void onStatusChanged(Model.ModelStatusChangeEvent e) {
        }
    }
}
