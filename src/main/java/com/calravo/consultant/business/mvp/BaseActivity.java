/*
 * Runs the parent onCreate first, then sets the layout from getLayoutId, binds views with
 * ButterKnife and calls init, which runs initArguments, initView and initData in that order; the
 * loading indicator is made on demand.
 */
package com.calravo.consultant.business.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * An injected screen: after injection it shows its layout, binds its views and runs init.
 */
public abstract class BaseActivity<P> extends com.chuchujie.core.mvp.v.activity.BaseActivity<P> {

    private Unbinder unbinder;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, as it looks up views in the content just set, and
        // init comes after so subclasses can use the bound fields.
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
        initArguments();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initArguments();

    public abstract void initView();

    public abstract void initData();

    public Context getContext() {
        return this;
    }

    public void showLoading() {
        // Created on the first showLoading and added centered over the content frame; later calls
        // only change its visibility.
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            ((FrameLayout) findViewById(android.R.id.content)).addView(loadingView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields.
        unbinder.unbind();
    }
}
