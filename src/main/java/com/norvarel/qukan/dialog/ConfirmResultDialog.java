/*
 * Dialog with confirm and cancel buttons, laid out from dialog_confirm_result in the TransDialog
 * style. Each button calls its sensors click method first, then the shared callback if one is set.
 */
package com.norvarel.qukan.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.qukan.common.R;

import butterknife.ButterKnife;

/**
 * 确认结果弹窗：关闭按钮只关闭，确定和取消先通知回调再关闭
 */
public class ConfirmResultDialog extends ForceDialog {

    ImageView mDcrImgTitle;
    ImageView mDcrImgClose;
    TextView mDcrTextTitle;
    TextView mDcrTextDesc;
    Button mDuBtnConfirm;
    Button mDuBtnCancel;
    View mDuViewBtnDiving;
    View mDuViewBtnTopDiving;

    public ConfirmResultDialog(@NonNull Context context) {
        super(context, R.style.TransDialog);
        setContentView(R.layout.dialog_confirm_result);
        // ButterKnife.bind must come after setContentView, because it looks the views up in the
        // layout that is already set.
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.du_btn_confirm:
                sensorsConfirmClick();
                if (baseDialogCallBack != null) {
                    baseDialogCallBack.confirm();
                }
                break;
            case R.id.du_btn_cancel:
                sensorsCancelClick();
                if (baseDialogCallBack != null) {
                    baseDialogCallBack.cancel();
                }
                break;
        }
        // Runs after either branch and for any other view id, so every click handled here closes
        // the dialog, even when no callback is set.
        dismiss();
    }

    @Override
    public String sensorsFlowName() {
        return "";
    }

    @Override
    public String sensorsFlowTargetUrl() {
        return "";
    }
}
