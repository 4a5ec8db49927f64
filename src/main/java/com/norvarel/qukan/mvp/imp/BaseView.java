/*
 * Base for page views owned by a presenter, which is held weakly so the view does not keep the
 * fragment alive. Content comes from getLayoutId when it is positive, otherwise from
 * getContentView. The lifecycle hooks are empty defaults for subclasses, and the activity and
 * fragment arguments are reached through the presenter, giving null once it is gone.
 */
package com.norvarel.qukan.mvp.imp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvarel.qukan.mvp.PageView;

import java.lang.ref.WeakReference;

public abstract class BaseView<P extends BasePresenter<?, ?>> implements PageView {
    private final WeakReference<P> ownerRef;

    public BaseView(P presenter) {
        // A view can only be built while the presenter's activity is live; otherwise construction
        // throws.
        if (presenter.checkActivity() == null) {
            throw new IllegalArgumentException("activity is invalid");
        }
        this.ownerRef = new WeakReference<>(presenter);
    }

    @Override
    public void bindViews(View view) {

    }

    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        int layoutId = getLayoutId();
        // Any id of 0 or below falls back to getContentView, which returns null by default, so a
        // subclass must override one of the two or get IllegalStateException.
        if (layoutId > 0) {
            return inflater.inflate(layoutId, container, false);
        } else {
            View contentView = getContentView();
            if (contentView == null) {
                throw new IllegalStateException("contentView by 'getContentView()' is null ");
            } else {
                return contentView;
            }
        }
    }

    @Override
    public final Activity getActivity() {
        P presenter = getPresenter();
        if (presenter == null) {
            return null;
        }
        // checkActivity returns null for a finishing, restricted or destroyed activity, so callers
        // must handle null.
        return presenter.checkActivity();
    }

    @Override
    public Bundle getFragmentArguments() {
        P presenter = getPresenter();
        if (presenter == null) {
            return null;
        }
        return presenter.getArguments();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Nullable
    public P getPresenter() {
        return ownerRef.get();
    }

    @Override
    public void onViewDestroy() {
    }

    @Override
    public void onViewPause() {
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void onViewStart() {
    }

    @Override
    public void onViewStop() {
    }

    @Override
    public void toastMsg(String msg) {
        // No toast is shown once the activity is no longer valid.
        if (this.getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
