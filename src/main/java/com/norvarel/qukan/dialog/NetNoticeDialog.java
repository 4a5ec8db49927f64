/*
 * Shows a small network dialog in one of two modes: an animated connecting text, or a fixed error
 * text. `setType` switches the mode and sets the text and outside-touch behaviour. `show` restarts
 * the animation whenever the mode is progress. `cancel`, `dismiss` and window detach each stop the
 * repeating animator so it no longer writes to the text view. The remaining overrides give fixed
 * answers to the popup arbitration and tracking hooks.
 */
package com.norvarel.qukan.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Menu;
import android.widget.TextView;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.qukan.common.R;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.QKPageConfig;

/**
 * 网络弹窗（包括异常弹窗）
 */
public class NetNoticeDialog extends BaseDialog {

    /**
     * Defaults to progress, so `show` starts the animation even if `setType` was never called.
     */
    private int mType = TYPE_PROGRESS; // 0: 加载中，1:不给力

    public static final int TYPE_PROGRESS = 0;
    public static final int TYPE_ERROR = 1;
    /**
     * Indexed by the animator value modulo 4, one frame per index.
     */
    private String[] connectingTexts = { "连接中", "连接中.", "连接中..", "连接中..." };
    private Context context;

    public NetNoticeDialog(Context context) {
        this(context, R.style.TransDialog);
    }

    public NetNoticeDialog(Context context, int theme) {
        super(context, theme);
        onCreateView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
    }

    private void onCreateView() {

        setContentView(R.layout.dialog_net_notice);
        // Must run before any `setType` call, because `setType` writes to this view; the
        // constructor calls it first for that reason.
        textContent = findViewById(R.id.dialognn_text_content);
    }

    private void startAnim() {
        // Stopping first means calling `setType(TYPE_PROGRESS)` and then `show` (which starts it
        // again) leaves one running animator, not two infinite ones.
        stopAnim();

        // The range 0..4 yields five values, and value 4 maps to frame 0 through `% 4`, so the
        // cycle is 0,1,2,3,0.
        va = ValueAnimator.ofInt(0, 4);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                textContent.setText(connectingTexts[value % 4]);
            }
        });
        // Each pass over the range takes one second and repeats forever until `stopAnim` cancels
        // it.
        va.setDuration(1000);
        va.start();
    }

    private void stopAnim() {
        if (va != null) {
            va.cancel();
            va = null;
        }
    }

    @Override
    public void cancel() {
        // The animator repeats infinitely, so it has to be cancelled here or it would keep
        // updating the text after the dialog closes.
        stopAnim();
        super.cancel();
    }

    @Override
    public void cancelReal() {
        // Goes through `cancel` so the animator is stopped on this path too.
        cancel();
    }

    @Override
    public void dismiss() {
        stopAnim();
        super.dismiss();
    }

    @Override
    public int fightOther(DialogConstraintImp constraint) {
        // Reports a fixed result to the constraint and returns a fixed value, whatever the other
        // dialog is.
        constraint.fightResult(2);
        return 3;
    }

    @Override
    public DialogConstraintImp buildReal(Context context) {
        return null;
    }

    private ValueAnimator va;

    private TextView textContent;

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getPriorityLevel() {
        return 1;
    }

    @Override
    public boolean checkCanShow(QKPageConfig.TargetView targetView) {
        return true;
    }

    @Override
    public String sensorsFlowName() {
        return "";
    }

    @Override
    public String sensorsFlowTargetUrl() {
        return "";
    }

    @Override
    protected void sensorsCancelClick() {

    }

    @Override
    protected void sensorsConfirmClick() {

    }

    @Override
    public void onDetachedFromWindow() {
        Logger.v("onDetachedFromWindow");
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        Logger.v("onPanelClosed");
        super.onPanelClosed(featureId, menu);
    }

    @SuppressWarnings("WeakerAccess")
    public Context getDialogContext() {
        return context;
    }

    public boolean isDead(Context context) {
        return !this.context.equals(context);
    }

    public void setType(int type) {
        this.mType = type;
        if (mType == TYPE_PROGRESS) {
            // In progress mode an outside touch does not close the dialog, but the back key still
            // can because the constructor set it cancelable. The fixed text is replaced at the
            // first animator frame.
            setCanceledOnTouchOutside(false);
            textContent.setText("努力连接中...");
            startAnim();
        } else if (mType == TYPE_ERROR) {
            // Error mode can be closed by an outside touch, and the animation is stopped before
            // the text is set so no frame overwrites it.
            setCanceledOnTouchOutside(true);
            stopAnim();
            textContent.setText("网络不给力哦...");
        }
    }

    @Override
    public void show() {
        // Restarts the animation on every show; `startAnim` cancels any animator already running.
        if (mType == TYPE_PROGRESS) {
            startAnim();
        }
        super.show();
    }
}
