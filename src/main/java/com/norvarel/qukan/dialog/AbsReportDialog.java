/*
 * Reports each show, cancel, dismiss and hide of a plain Dialog to ExitRateReport, after the base
 * Dialog call has completed. The reported name comes from getClass(), so each concrete subclass
 * appears under its own simple name.
 */
package com.norvarel.qukan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.qukan.report.exit.ExitRateReport;

/**
 * 带退出率上报的对话框
 * 在显示和消失的时候上报
 */
public abstract class AbsReportDialog extends Dialog {
    public AbsReportDialog(@NonNull Context context) {
        super(context);
    }

    public AbsReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AbsReportDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void cancel() {
        super.cancel();
        ExitRateReport.onTargetDismiss(getClass().getSimpleName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ExitRateReport.onTargetDismiss(getClass().getSimpleName());
    }

    @Override
    public void hide() {
        super.hide();
        ExitRateReport.onTargetDismiss(getClass().getSimpleName());
    }

    @Override
    public void show() {
        super.show();
        // Sent after super.show(); if that call throws, this report is skipped.
        ExitRateReport.onTargetShow(getClass().getSimpleName());
    }
}
