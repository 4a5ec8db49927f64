/*
 * A fragment that ties a model controller to a page view. onCreate finds or restores the
 * controller; onCreateView wraps the view's content in a base layout beside a tips container and
 * registers itself as the model's observer. Model callbacks are routed through a handler on the
 * main thread, and each one ends in showView, which maps the controller status to the content, a
 * tip view or leaving the page. Lifecycle callbacks remove the fragment whenever the controller is
 * missing, its status is 0, or the activity is gone.
 */
package com.norvarel.qukan.mvp.imp;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvarel.qukan.common.R;
import com.norvarel.qukan.mvp.Model;
import com.norvarel.qukan.mvp.TipViewBuilder;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView<?>, MC extends BaseModelCtrl<?>> extends Fragment implements Model.ModelObserver {
    /**
     * Key under which the controller is looked up in saved state, fragment arguments or intent
     * extras, and under which it is saved.
     */
    public static final String PAGE_MODEL = BasePresenter.class.getName() + ".Page.Model";
    MC modelCtrl;
    V view;
    private TipViewBuilder tipsViewBuilder;
    private View contentView;
    private ViewGroup tipsViewGroup;
    private boolean viewCreated;
    /**
     * Created at the end of onCreate, so observer callbacks arriving before then, or after a
     * failed onCreate, are dropped.
     */
    private ModelEventHandler modelEventHandler;

    /**
     * Content is made visible even before the view is created; hiding the tips and redrawing
     * happen only once viewCreated is set.
     */
    private void showContentView() {

        contentView.setVisibility(View.VISIBLE);
        if (!viewCreated) {
            return;
        }
        showTipView(null);
        if (view == null) {
            return;
        }

        view.updateView();

    }

    public void back() {
        // commitAllowingStateLoss lets the removal happen even after the activity has saved its
        // state, for example from onPause, without throwing IllegalStateException.
        this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Nullable
    public Activity checkActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isRestricted()) {
            return null;
        }
        // Activity.isDestroyed exists only from API 17, so older devices skip the check; any
        // throwable there is logged and the activity is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity.isDestroyed()) {
                    return null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return activity;
    }

    public V getMVPView() {
        return view;
    }

    public MC getModelCtrl() {
        return modelCtrl;
    }

    public boolean isInvalid() {
        // A status of 0 counts as invalid here, matching the case 0 branch in showView.
        return modelCtrl == null || modelCtrl.getStatus() == 0 || checkActivity() == null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isInvalid()) {
            back();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first source holding PAGE_MODEL wins: saved state, then fragment arguments, then the
        // activity's intent extras. On a fresh launch with none of them, the controller is built
        // from the intent's data Uri. Any exception, including the factory's
        // IllegalArgumentException, removes the fragment and skips creating the handler.
        try {
            Bundle state = savedInstanceState;
            if (state == null || !state.containsKey(PAGE_MODEL)) {
                state = getArguments();
            }
            if (state == null || !state.containsKey(PAGE_MODEL)) {
                state = getActivity().getIntent().getExtras();
            }
            if (state == null || !state.containsKey(PAGE_MODEL)) {
                this.modelCtrl = createModelCtrl(getActivity().getIntent().getData());
            } else {
                restoreViewState(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
            back();
            return;
        }
        modelEventHandler = new ModelEventHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (isInvalid()) {
            back();
            return null;
        }
        // The content is inserted at index 0 with the tips container's layout params, so it fills
        // the same area and the tips container draws above it.
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        tipsViewGroup = parent.findViewById(R.id.fragment_base_tip);
        view = createPageView();
        if (view == null) {
            back();
            return null;
        }
        contentView = view.createView(inflater, container);
        if (contentView == null) {
            back();
            return null;
        }
        parent.addView(contentView, 0, tipsViewGroup.getLayoutParams());
        view.bindViews(contentView);
        // Only a controller that came through restoreViewState has the restored flag; its extras
        // bundle may be null unless setExtras was called.
        if (modelCtrl.isRestored()) {
            view.restoreViewState(modelCtrl.getExtras());
        }
        // Set before registering, because showView and showTipView ignore events while this is
        // false.
        viewCreated = true;
        modelCtrl.registerModelObserver(this);
        // The tip builder is needed by showView for statuses 1, 12, 13 and 14.
        this.tipsViewBuilder = new TipViewBuilder(this.checkActivity());
        return parent;
    }

    @Override
    public void onDataChanged(Model.ModelChangeEvent e) {
        if (modelEventHandler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = ModelEventHandler.DATA_CHANGE_MSG;
        msg.obj = e;
        // On the main thread the event is handled at once; from another thread it is queued on the
        // handler, which was created in onCreate on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            modelEventHandler.dispatchMessage(msg);
        } else {
            modelEventHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onViewDestroy();
        }
        if (modelEventHandler != null) {
            // Drops queued model messages so none reach the view after the fragment is destroyed.
            modelEventHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes later events leave the layout alone; the controller is destroyed
        // with the view, not with the fragment.
        viewCreated = false;
        if (view != null) {
            view.onViewDestroy();
        }
        if (modelCtrl != null) {
            modelCtrl.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInvalid()) {
            back();
            return;
        }
        if (view != null) {
            view.onViewPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInvalid()) {
            back();
            return;
        }
        if (view != null) {
            view.onViewResume();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the controller under PAGE_MODEL, which onCreate checks first when the fragment is
        // recreated.
        saveViewState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInvalid()) {
            back();
            return;
        }
        if (view != null) {
            view.onViewStart();
        }

    }

    @Override
    public void onStatusChanged(Model.ModelStatusChangeEvent e) {
        if (modelEventHandler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = ModelEventHandler.STATUS_CHANGE_MSG;
        msg.obj = e;
        // Unlike data changes, status changes are always queued, even on the main thread, so the
        // redraw runs after the current call returns.
        modelEventHandler.sendMessage(msg);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (view != null) {
            view.onViewStop();
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (isInvalid()) {
            back();
        }
    }

    void restoreViewState(Bundle savedInstanceState) {
        // reuseModel lets the subclass return the unparceled controller or a replacement; if it
        // returns null, setRestored throws and onCreate's catch removes the fragment.
        this.modelCtrl = reuseModel((MC) savedInstanceState.getParcelable(PAGE_MODEL));
        this.modelCtrl.setRestored();
    }

    void saveViewState(Bundle outState) {
        // Without a controller nothing is saved. The view then writes its state twice: into the
        // controller's extras and into outState.
        if (modelCtrl == null) {
            return;
        }
        outState.putParcelable(PAGE_MODEL, modelCtrl);
        if (view == null) {
            return;
        }
        view.saveViewState(modelCtrl.getExtras());
        view.saveViewState(outState);

    }

    /***
     * 显示提示界面
     *
     * @param tipsView
     */
    protected final void showTipView(View tipsView) {
        // Does nothing until onCreateView has built both containers and set viewCreated.
        if (tipsViewGroup == null || contentView == null) {
            return;
        }

        if (!viewCreated) {
            return;
        }

        // A null tip view means hide the tips and show the content.
        if (tipsView == null) {
            tipsViewGroup.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            return;
        }
        boolean contains = false;
        // The same tip view instance is kept in place; a different one replaces all children and
        // is centred in the container.
        for (int i = 0, count = tipsViewGroup.getChildCount(); i < count; i++) {
            if (tipsViewGroup.getChildAt(i) == tipsView) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            tipsViewGroup.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            tipsViewGroup.addView(tipsView, params);
        }
        tipsViewGroup.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    protected void showView() {
        if (checkActivity() == null) {
            return;
        }

        if (!viewCreated) {
            return;
        }
        // The subclass hook createTipsViewByModelState is asked first, and any non-null view it
        // returns is shown whatever the status.
        int state = modelCtrl.getStatus();
        View newTipView;
        if ((newTipView = createTipsViewByModelState(state)) != null) {
            showTipView(newTipView);
            return;
        }
        // Statuses map as follows: 0 leaves the page, 1 shows the empty tip, 2 shows content, 12
        // loading, 13 and 14 error tips with this presenter passed to the builder, and 11 or 15 to
        // 17 leave the view as it is. Any other value, such as 3, falls through to back().
        switch (state) {
            case 0:
                back();
                return;
            case 1:
                showTipView(tipsViewBuilder.buildEmptyView());
                return;
            case 2:
                showContentView();
                return;
            case 11:
            case 15:
            case 16:
            case 17:
                // these states leave the current view as it is
                return;
            case 12:
                showTipView(tipsViewBuilder.buildLoading(null));
                return;
            case 13:
                showTipView(tipsViewBuilder.buildServerError(null, this));
                return;
            case 14:
                showTipView(tipsViewBuilder.buildNetError(null, this));
                return;
            default:
                break;
        }
        back();
    }

    protected abstract MC createModelCtrl(Uri uri) throws IllegalArgumentException, UnsupportedOperationException;

    protected abstract V createPageView();

    View createTipsViewByModelState(@Model.ModelStatus.Constraint int state) {
        return null;
    }

    protected abstract MC reuseModel(MC modelCtrl);

    /**
     * Holds the presenter weakly so queued messages do not keep the fragment alive.
     */
    private static class ModelEventHandler extends Handler {
        private static final int DATA_CHANGE_MSG = 1;
        private static final int STATUS_CHANGE_MSG = 2;

        WeakReference<? extends BasePresenter<?, ?>> basePresenterRef;

        private ModelEventHandler(BasePresenter<?, ?> presenter) {
            basePresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void dispatchMessage(Message msg) {
            BasePresenter<?, ?> presenter = basePresenterRef.get();
            if (presenter == null || presenter.view == null) {
                // detach or isn't onActivityCreated
                return;
            }
            // Both kinds of message first pick what to show through showView, then update the
            // view; only data changes pass the event on, and unknown codes stop here.
            switch (msg.what) {
                case DATA_CHANGE_MSG:
                    presenter.showView();
                    dispatchDataChangeMessage((Model.ModelChangeEvent) msg.obj, presenter);
                    break;
                case STATUS_CHANGE_MSG:
                    presenter.showView();
                    dispatchStatusChangeMessage(presenter);
                    break;
                default:
                    return;
            }
            // The base dispatch then runs any message callback or handleMessage, which this class
            // does not override.
            super.dispatchMessage(msg);
        }

        /**
         * Handle statusChange.
         */
        private void dispatchStatusChangeMessage(BasePresenter<?, ?> presenter) {
            presenter.view.updateView();
        }

        /**
         * Handle dataChange.
         *
         * @param changeEvent e
         */
        private void dispatchDataChangeMessage(Model.ModelChangeEvent changeEvent, BasePresenter<?, ?> presenter) {
            presenter.view.updateView(changeEvent);
        }

    }


}
