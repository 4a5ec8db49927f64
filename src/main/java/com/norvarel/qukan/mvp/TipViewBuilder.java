package com.norvarel.qukan.mvp;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norvarel.qukan.mvp.imp.BasePresenter;
import com.quaveza.gcenter.R;

/**
 * Builds the tips a page shows over its content: a line of text that says the state, or the given
 * text in its place. The error tips ask the page's model controller to load again when tapped.
 */
public class TipViewBuilder {
    private final Activity activity;

    public TipViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public View buildEmptyView() {
        return build(null, R.string.mvp_tip_empty);
    }

    public View buildLoading(CharSequence text) {
        return build(text, R.string.mvp_tip_loading);
    }

    public View buildServerError(CharSequence text, BasePresenter<?, ?> presenter) {
        return retry(build(text, R.string.mvp_tip_server_error), presenter);
    }

    public View buildNetError(CharSequence text, BasePresenter<?, ?> presenter) {
        return retry(build(text, R.string.mvp_tip_net_error), presenter);
    }

    private TextView build(CharSequence text, int defaultText) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(text != null ? text : activity.getString(defaultText));
        return view;
    }

    private View retry(View view, BasePresenter<?, ?> presenter) {
        view.setOnClickListener(v -> presenter.getModelCtrl().loadNext(activity));
        return view;
    }
}
