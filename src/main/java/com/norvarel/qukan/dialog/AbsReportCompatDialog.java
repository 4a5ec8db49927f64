/*
 * Reports each show and each way of closing this AppCompatDialog (cancel, dismiss, hide) to
 * ExitRateReport after the base dialog call returns. The name reported comes from the
 * AbsReportCompatDialog class literal, so every subclass reports under that one name.
 */
package com.norvarel.qukan.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

import com.norvarel.qukan.report.exit.ExitRateReport;

/**
 * 带退出率上报的对话框
 * 在显示和消失的时候上报
 */
public class AbsReportCompatDialog extends AppCompatDialog {
    public AbsReportCompatDialog(Context context) {
        super(context);
    }

    public AbsReportCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AbsReportCompatDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        ExitRateReport.onTargetDismiss(AbsReportCompatDialog.class.getSimpleName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ExitRateReport.onTargetDismiss(AbsReportCompatDialog.class.getSimpleName());
    }

    @Override
    public void hide() {
        super.hide();
        ExitRateReport.onTargetDismiss(AbsReportCompatDialog.class.getSimpleName());
    }

    @Override
    public void show() {
        super.show();
        // The show report is sent only after super.show() returns, so a show that throws records
        // nothing.
        ExitRateReport.onTargetShow(AbsReportCompatDialog.class.getSimpleName());
    }
}
