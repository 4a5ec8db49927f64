/*
 * Shows a ConfirmResultDialog through DialogManager on a Robolectric activity, clicks one of its
 * controls and records in order what the dialog reports. The sensors hooks are overridden to
 * append to heard, so a result lists the report call before the callback call.
 */
package com.norvarel.qukan.dialog;

import android.app.Activity;

import com.norvarel.qukan.common.R;
import com.norvarel.qukan.pop.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmResultDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder heard = new StringBuilder();

    /**
     * Builds a fresh dialog for each click, since every click dismisses it. heard is cleared
     * first, so the returned string holds only this click's calls.
     */
    private String click(int button) {
        heard.setLength(0);
        ConfirmResultDialog dialog = new ConfirmResultDialog(activity) {
            @Override
            protected void sensorsConfirmClick() {
                heard.append("sensorsConfirm ");
            }

            @Override
            protected void sensorsCancelClick() {
                heard.append("sensorsCancel ");
            }
        };
        dialog.setBaseDialogCallBack(new BaseDialog.BaseDialogCallBack() {
            @Override
            public void confirm() {
                heard.append("confirm");
            }

            @Override
            public void cancel() {
                heard.append("cancel");
            }
        });
        DialogManager.showDialog(activity, dialog);
        // the click's debouncing is undone through the view's handler, which it gets once laid out
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.dcr_text_title).isShown());
        // performClick returns true only when a click listener is set, so this also checks that
        // the control is wired.
        assertTrue(dialog.findViewById(button).performClick());
        // Runs what the click posted to the main looper before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return heard.toString();
    }

    @Test
    public void closeOnlyDismissesWhileConfirmAndCancelTellTheCallBack() {
        // The close icon dismisses without reporting or calling back; confirm and cancel each
        // report first and then call back.
        assertEquals("", click(R.id.dcr_img_close));
        assertEquals("sensorsConfirm confirm", click(R.id.du_btn_confirm));
        assertEquals("sensorsCancel cancel", click(R.id.du_btn_cancel));
    }
}
