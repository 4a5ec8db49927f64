/*
 * A dialog at priority level 5 that passes every page check and settles clashes with other dialogs
 * by their priority level.
 */
package com.norvarel.qukan.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.QKPageConfig;

/**
 * 强制展示的弹窗：优先级等级为5
 * 只会让步于等级为Integer.MAX_VALUE的弹窗
 */
public abstract class ForceDialog extends BaseDialog {

    public ForceDialog(@NonNull Context context) {
        super(context);
    }

    public ForceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ForceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void cancelReal() {
        cancel();
    }

    /**
     * 默认5级
     */
    @Override
    public int getPriorityLevel() {
        return 5;
    }

    /**
     * 强制弹窗的优先级
     */
    @Override
    public int getPriority() {
        return 1048577;
    }

    /**
     * 强制展示：始终可以展示
     */
    @Override
    public boolean checkCanShow(QKPageConfig.TargetView target) {
        return true;
    }

    @Override
    public DialogConstraintImp buildReal(Context context) {
        // Returning null makes showReal on a different context log a warning and show nothing.
        return null;
    }

    /**
     * 强制展示：只有等级为Integer.MAX_VALUE的弹窗能让自己让步
     *
     * @return 2: 自己胜出; 1: 对方胜出
     */
    @Override
    public int fightOther(DialogConstraintImp crash) {
        // 相同对话框最先的消失
        if (crash.getClass().equals(this.getClass())) {
            // Another instance of the same class is cancelled if showing, and this one wins.
            crash.fightResult(3);
            return 2;
        }

        // Levels 1 and 2 are cancelled and levels 3 to 5 hidden, with this dialog winning. For
        // example, a showing level-4 dialog is hidden, its isHide becomes true, and 2 is returned.
        // Level Integer.MAX_VALUE gets result 2, which BaseDialog.fightResult does not act on, and
        // the other side wins. Any other level is left alone and this dialog still wins.
        switch (crash.getPriorityLevel()) {
            case 1:
            case 2:
                crash.fightResult(3);
                break;
            case 3:
            case 4:
            case 5:
                crash.fightResult(1);
                break;
            case Integer.MAX_VALUE:
                crash.fightResult(2);
                return 1;
        }
        return 2;
    }
}
