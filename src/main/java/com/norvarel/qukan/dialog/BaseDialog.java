/*
 * Base for dialogs scheduled by DialogManager: it adds the priority contract (fight results, hide
 * state, re-showing on another context) to the exit-rate reporting dialog. The framework only ever
 * holds mRealDismissListener, which calls the caller's listener kept in mOutDismissListener and
 * then each manager listener added through addOnDismissListener. isHide is cleared by show() and
 * set by hide(), so the manager can tell a dialog that was set aside. show() and dismiss() catch
 * and print exceptions instead of propagating them.
 */
package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.DialogManager;
import com.norvarel.qukan.report.SensorsAnalytics;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog extends AbsReportDialog implements DialogConstraintImp, SensorsAnalytics.SensorsFlow {

    /**
     * The dismiss path and showReal cast this to Activity, so manager listeners and cross-context
     * showing need an Activity context.
     */
    public Context mContext;
    public BaseDialogCallBack baseDialogCallBack;

    /**
     * Starts true, so a dialog that has never been shown reports itself as hidden.
     */
    private boolean isHide = true;
    private List<DialogConstraintImp.OnDismissListener> mManagerDismissListeners;
    protected DialogInterface.OnDismissListener mOutDismissListener;
    /**
     * Manager listeners run only when the dismissed dialog is a DialogConstraintImp, which holds
     * when this dialog itself is dismissed.
     */
    protected DialogInterface.OnDismissListener mRealDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

            if (mOutDismissListener != null) {
                mOutDismissListener.onDismiss(dialog);
            }

            if (mManagerDismissListeners != null
                    && !mManagerDismissListeners.isEmpty()
                    && dialog instanceof DialogConstraintImp) {
                DialogConstraintImp con = (DialogConstraintImp) dialog;
                for (int i = 0; i < mManagerDismissListeners.size(); i++) {
                    mManagerDismissListeners.get(i).onDismiss((Activity) mContext, con);
                }
            }
        }
    };

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void addOnDismissListener(@Nullable DialogConstraintImp.OnDismissListener l) {
        if (mManagerDismissListeners == null) {
            mManagerDismissListeners = new ArrayList<>();
        }
        if (!mManagerDismissListeners.contains(l)) {
            mManagerDismissListeners.add(l);
        }
        // Re-passes the current outside listener so mRealDismissListener is installed on the
        // framework even if no caller ever set one; without this, manager listeners would never
        // fire.
        setOnDismissListener(mOutDismissListener);
    }

    /**
     * 移除优先级管理监听
     */
    @Override
    public void removeCusDismissListener(@Nullable DialogConstraintImp.OnDismissListener l) {
        if (mManagerDismissListeners != null) {
            mManagerDismissListeners.remove(l);
        }
    }

    /**
     * 把监听复制到新构建的对象上
     */
    protected void buildNews(BaseDialog bd) {
        // The list reference itself is assigned, so later adds or removes on either dialog affect
        // both.
        bd.mManagerDismissListeners = mManagerDismissListeners;
        if (mOutDismissListener != null) {
            bd.setOnDismissListener(mOutDismissListener);
        }
    }

    /**
     * 与其他弹窗竞争的结果
     *
     * @param type 1: 正在显示时隐藏
     *             3: 正在显示时取消
     */
    @Override
    public void fightResult(int type) {
        // Any other type, such as 2 sent by ForceDialog, leaves this dialog untouched.
        switch (type) {
            case 1:
                if (isShowing()) {
                    hide();
                }
                break;
            case 3:
                if (isShowing()) {
                    cancel();
                }
                break;
        }
    }

    /**
     * 用来隐藏而不是消失
     */
    @Override
    public void hide() {
        super.hide();
        isHide = true;
    }

    @Override
    public boolean isHide() {
        return isHide;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // The framework always gets the dispatching listener; the given one, possibly null, is
        // only stored and called from it.
        super.setOnDismissListener(mRealDismissListener);
        mOutDismissListener = listener;
    }

    @Deprecated
    @Override
    public void show() {
        isHide = false;
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showReal(Context context) {
        // 同一个context直接显示
        if (context == mContext) {
            show();
        } else {
            // A different context needs a rebuilt dialog; if buildReal returns null, nothing is
            // shown and this instance stays with the manager.
            DialogConstraintImp dc = buildReal(context);
            if (dc == null) {
                Logger.w("************build news one failed************");
                return;
            }
            // Removed before the rebuilt dialog is queued, so only the new one competes.
            DialogManager.getInstance().removeDialog(this);
            DialogManager.showDialog((Activity) context, dc);
        }
    }

    @Override
    public void cancelReal() {
        cancel();
    }


    /**
     * 带有异常拦截的消失
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sensorsConfirmClick() {
    }

    protected void sensorsCancelClick() {
    }

    public void setBaseDialogCallBack(BaseDialogCallBack baseDialogCallBack) {
        this.baseDialogCallBack = baseDialogCallBack;
    }

    public interface BaseDialogCallBack {

        void confirm();

        void cancel();
    }
}
