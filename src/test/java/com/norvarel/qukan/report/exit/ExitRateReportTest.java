/*
 * Checks that report dialogs add a key to ExitRateReport's static showSet while they show and
 * remove it when dismissed or cancelled, and that the report extra is stored, read and cleared,
 * with retryReport following it. The keys seen are RuleDialog's class name for the AbsReportDialog
 * subclass and "AbsReportCompatDialog" for the compat subclass, joined by a comma.
 */
package com.norvarel.qukan.report.exit;

import android.app.Activity;
import android.content.Context;

import com.norvarel.qukan.dialog.AbsReportCompatDialog;
import com.norvarel.qukan.dialog.AbsReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExitRateReportTest {

    static class RuleDialog extends AbsReportDialog {
        RuleDialog(Context context) {
            super(context);
        }
    }

    static class PrizeDialog extends AbsReportCompatDialog {
        PrizeDialog(Context context) {
            super(context);
        }
    }

    @Test
    public void dialogsAddAndClearTheirKeys() {
        ExitRateReport.showSet.clear(); // static: other tests' dialogs may still be listed
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        // Set between get and setup, so the theme is in place before onCreate runs on the activity
        // that the compat dialog is shown on.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        controller.setup();

        RuleDialog rule = new RuleDialog(activity);
        PrizeDialog prize = new PrizeDialog(activity);
        rule.show();
        prize.show();
        assertTrue(ExitRateReport.needReport());
        String key = ExitRateReport.getTargetKey();
        // The two keys may come in either order, so both joined forms are accepted.
        assertTrue(key, key.equals("RuleDialog,AbsReportCompatDialog") || key.equals("AbsReportCompatDialog,RuleDialog"));

        rule.dismiss();
        assertEquals("AbsReportCompatDialog", ExitRateReport.getTargetKey());
        prize.cancel();
        assertFalse(ExitRateReport.needReport());
        assertNull(ExitRateReport.getTargetKey());
    }

    @Test
    public void reportExtraPersists() {
        // retryReport is false while no extra is stored, turns true once an extra is set, and goes
        // back to false after clearing.
        assertFalse(ExitRateReport.retryReport());
        ExitRateReport.setReportExtra("page=home");
        assertEquals("page=home", ExitRateReport.getReportExtra());
        assertTrue(ExitRateReport.retryReport());
        ExitRateReport.clearReportExtra();
        assertFalse(ExitRateReport.retryReport());
    }
}
