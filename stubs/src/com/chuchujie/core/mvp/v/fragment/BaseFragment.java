// Stand-in for the maker's MVP library (com.chuchujie.core.mvp), written from the app's calls.
package com.chuchujie.core.mvp.v.fragment;

import dagger.android.support.DaggerFragment;

/**
 * A support fragment injected through dagger-android that holds its presenter.
 */
public abstract class BaseFragment<P> extends DaggerFragment {

    protected P presenter;
}
