/*
 * Wraps each subclass layout in a FrameLayout with a hidden, centered progress bar over it, binds
 * views once the view exists, and then runs initData, initViews and initListeners in that order.
 */
package com.calravo.consultant.business.mvp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * An injected page: its layout sits under a loading indicator, its views are bound once made and
 * cleared when the view goes.
 */
public abstract class BaseFragment<P> extends com.chuchujie.core.mvp.v.fragment.BaseFragment<P> {

    private Unbinder unbinder;
    private ProgressBar loadingView;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated into the FrameLayout with attach true, so the layout params come from that
        // frame and the progress bar, added after, draws on top.
        inflater.inflate(getLayoutId(), root, true);
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initViews();
        initListeners();
    }

    public void showLoading() {
        // Before onCreateView or after onDestroyView, loadingView is null, so these calls do
        // nothing then.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropped with the view so show and hide stop acting on it; the next onCreateView makes a
        // fresh indicator.
        loadingView = null;
    }
}
