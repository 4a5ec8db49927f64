/*
 * Checks NetNoticeDialog's progress and error types, each shown through DialogManager. idleFor
 * advances Robolectric's main looper clock so the dialog's timed updates run.
 */
package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.norvarel.qukan.common.R;
import com.norvarel.qukan.pop.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetNoticeDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressAnimatesKeepsOutsideTouchesAndStopsOnDismiss() {
        NetNoticeDialog dialog = new NetNoticeDialog(activity);
        dialog.setType(NetNoticeDialog.TYPE_PROGRESS);
        DialogManager.showDialog(activity, dialog);
        TextView text = dialog.findViewById(R.id.dialognn_text_content);
        assertTrue(text.isShown());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // After 600 ms the progress text must have been updated to start with 连接中.
        idleFor(600);
        assertTrue(text.getText().toString().startsWith("连接中"));

        dialog.dismiss();
        // The text is cleared and the clock advanced by 1000 ms; since no update arrives after
        // dismiss, the animation has stopped.
        text.setText("");
        idleFor(1000);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void errorStopsTheAnimationAndLetsOutsideTouchesClose() {
        NetNoticeDialog dialog = new NetNoticeDialog(activity);
        dialog.setType(NetNoticeDialog.TYPE_PROGRESS);
        // Switching from progress to error before showing must stop the progress updates. After
        // 1000 ms the error text is still in place, and an outside touch may cancel the dialog.
        dialog.setType(NetNoticeDialog.TYPE_ERROR);
        DialogManager.showDialog(activity, dialog);
        idleFor(1000);
        TextView text = dialog.findViewById(R.id.dialognn_text_content);
        assertTrue(text.isShown());
        assertEquals("网络不给力哦...", text.getText().toString());
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
    }
}
