package com.norvarel.qukan.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The view side of a page: it builds its content, refreshes it from the model and keeps its state.
 */
public interface PageView {

    /**
     * A layout resource for the content, or 0 to use getContentView.
     */
    int getLayoutId();

    View getContentView();

    void bindViews(View view);

    Activity getActivity();

    Bundle getFragmentArguments();

    void updateView();

    void updateView(Model.ModelChangeEvent e);

    void saveViewState(Bundle outState);

    void restoreViewState(Bundle savedState);

    void onViewStart();

    void onViewResume();

    void onViewPause();

    void onViewStop();

    void onViewDestroy();

    void toastMsg(String msg);
}
