/*
 * ButterKnife view binding for ConfirmResultDialog: it finds the title image, close image, title
 * and description texts, confirm and cancel buttons and two divider views and stores them in the
 * dialog's fields. It also routes clicks on the close image and both buttons to the dialog's
 * single onClick. Each clickable view is kept here so unbind() can detach its listener.
 */
package com.norvarel.qukan.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.common.R;

public class ConfirmResultDialog_ViewBinding implements Unbinder {
    private com.norvarel.qukan.dialog.ConfirmResultDialog target;

    private View view2131296264;

    private View view2131296263;

    private View view2131296261;

    @UiThread
    public ConfirmResultDialog_ViewBinding(com.norvarel.qukan.dialog.ConfirmResultDialog target) {
        // Searches from the window's decor view, so the dialog's content must already be set when
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmResultDialog_ViewBinding(final com.norvarel.qukan.dialog.ConfirmResultDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when an id is missing or has the wrong view type, and the
        // quoted text names the field in the message.
        target.mDcrImgTitle = Utils.findRequiredViewAsType(source, R.id.dcr_img_title, "field 'mDcrImgTitle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dcr_img_close, "field 'mDcrImgClose' and method 'onClick'");
        target.mDcrImgClose = Utils.castView(view, R.id.dcr_img_close, "field 'mDcrImgClose'", ImageView.class);
        view2131296264 = view;
        // Debounced so that repeated taps arriving before the listener re-enables itself on the
        // main thread produce one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three views share onClick, which receives the clicked view and must tell
                // close, confirm and cancel apart by it.
                target.onClick(p0);
            }
        });
        target.mDcrTextTitle = Utils.findRequiredViewAsType(source, R.id.dcr_text_title, "field 'mDcrTextTitle'", TextView.class);
        target.mDcrTextDesc = Utils.findRequiredViewAsType(source, R.id.dcr_text_desc, "field 'mDcrTextDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.du_btn_confirm, "field 'mDuBtnConfirm' and method 'onClick'");
        target.mDuBtnConfirm = Utils.castView(view, R.id.du_btn_confirm, "field 'mDuBtnConfirm'", Button.class);
        view2131296263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.du_btn_cancel, "field 'mDuBtnCancel' and method 'onClick'");
        target.mDuBtnCancel = Utils.castView(view, R.id.du_btn_cancel, "field 'mDuBtnCancel'", Button.class);
        view2131296261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDuViewBtnDiving = Utils.findRequiredView(source, R.id.du_view_btn_diving, "field 'mDuViewBtnDiving'");
        target.mDuViewBtnTopDiving = Utils.findRequiredView(source, R.id.dcr_view_btn_top_diving, "field 'mDuViewBtnTopDiving'");
    }

    @Override
    @CallSuper
    public void unbind() {
        com.norvarel.qukan.dialog.ConfirmResultDialog target = this.target;
        // target is cleared on the first call, so a second unbind() fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDcrImgTitle = null;
        target.mDcrImgClose = null;
        target.mDcrTextTitle = null;
        target.mDcrTextDesc = null;
        target.mDuBtnConfirm = null;
        target.mDuBtnCancel = null;
        target.mDuViewBtnDiving = null;
        target.mDuViewBtnTopDiving = null;

        // Clearing the listeners drops the views' references to the dialog through the anonymous
        // classes.
        view2131296264.setOnClickListener(null);
        view2131296264 = null;
        view2131296263.setOnClickListener(null);
        view2131296263 = null;
        view2131296261.setOnClickListener(null);
        view2131296261 = null;
    }
}
