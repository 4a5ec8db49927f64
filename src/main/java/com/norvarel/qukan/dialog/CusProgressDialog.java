/*
 * Lets a platform ProgressDialog take part in DialogManager scheduling. This ForceDialog is what
 * the manager holds, but show, cancel, dismiss, isShowing and the title, message, cancelable and
 * key settings are all forwarded to an inner ProgressDialog, so the visible window is the inner
 * one. Dismiss events of the inner dialog are rerouted through mRealDismissListener with this
 * wrapper as the dialog, so manager listeners receive a DialogConstraintImp. The static show
 * overloads build, configure and queue an instance in one call.
 */
package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.qukan.pop.DialogManager;

public class CusProgressDialog extends ForceDialog {

    private ProgressDialog progressDialog;
    /**
     * Passes this wrapper rather than the ProgressDialog, since the instanceof check in
     * mRealDismissListener would otherwise skip the manager listeners.
     */
    private DialogInterface.OnDismissListener mCusDismissListener = dialog -> mRealDismissListener.onDismiss(CusProgressDialog.this);

    public CusProgressDialog(@NonNull Context context) {
        this(context, 0);
    }

    public CusProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // Built with the same theme; the one-argument constructor passes 0 to both.
        progressDialog = new ProgressDialog(context, themeResId);
    }

    public static CusProgressDialog show(Context context, CharSequence title, CharSequence message) {
      return show(context, title, message, false);
    }

    public static CusProgressDialog show(Context context, CharSequence title, CharSequence message,
        boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static CusProgressDialog show(Context context, CharSequence title, CharSequence message,
        boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static CusProgressDialog show(Context context, CharSequence title, CharSequence message,
        boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CusProgressDialog dialog = new CusProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // Set on the inner dialog because cancellation happens there.
        dialog.progressDialog.setOnCancelListener(cancelListener);

        // Handed to DialogManager rather than shown directly; the cast requires an Activity
        // context.
        DialogManager.showDialog((Activity) context, dialog);
        return dialog;
    }

    @Override
    public void show() {
        progressDialog.show();
    }

    @Override
    public void cancel() {
        progressDialog.cancel();
    }

    @Override
    public void dismiss() {
        progressDialog.dismiss();
    }

    @Override
    public void hide() {
        // super.hide() sets the hide flag the manager reads; the inner dialog must then be hidden
        // too, because this wrapper's show() never shows its own window.
        super.hide();
        progressDialog.hide();
    }

    @Override
    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    @Override
    public void setCancelable(boolean flag) {
        progressDialog.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        progressDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressDialog.setIndeterminate(indeterminate);
    }

    public void setMessage(CharSequence message) {
        progressDialog.setMessage(message);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // The inner dialog always gets mCusDismissListener; the given listener is only stored for
        // mRealDismissListener to call first.
        progressDialog.setOnDismissListener(mCusDismissListener);
        mOutDismissListener = listener;
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        progressDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setTitle(CharSequence title) {
        progressDialog.setTitle(title);
    }

    @Override
    public String sensorsFlowTargetUrl() {
        return "";
    }

    @Override
    public String sensorsFlowName() {
        return "";
    }

    @Override
    protected void sensorsConfirmClick() {
        super.sensorsConfirmClick();
    }

    @Override
    protected void sensorsCancelClick() {
        super.sensorsCancelClick();
    }
}
