/*
 * Lets DialogManager show, hide, cancel and rebuild a dialog without knowing its kind.
 * checkCanShow gates a page, fightOther settles which of two dialogs stays on screen, and
 * getPriority orders the waiting ones. The dismiss listener reports when a dialog leaves, so the
 * manager can show the next one.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;
import android.content.Context;

/**
 * 参与优先级管理的弹窗。DialogManager 只通过这些方法显示、隐藏、取消弹窗。
 */
public interface DialogConstraintImp {

    void addOnDismissListener(OnDismissListener l);

    void removeCusDismissListener(OnDismissListener l);

    /**
     * @param type 1: 隐藏; 3: 取消; 2: 不变
     */
    void fightResult(int type);

    boolean isHide();

    void showReal(Context context);

    void cancelReal();

    /**
     * 为另一个 context 重建弹窗，不能重建时返回 null
     */
    DialogConstraintImp buildReal(Context context);

    /**
     * 等待中的弹窗按这个值从高到低重新显示
     */
    int getPriority();

    int getPriorityLevel();

    boolean checkCanShow(QKPageConfig.TargetView target);

    /**
     * 与正在显示的弹窗竞争
     *
     * @return 2: 自己胜出; 1: 对方胜出; 3: 共存
     */
    int fightOther(DialogConstraintImp other);

    interface OnDismissListener {
        void onDismiss(Activity activity, DialogConstraintImp dialog);
    }
}
