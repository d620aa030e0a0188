// Stand-in for the maker's MVP library (com.chuchujie.core.mvp), written from the app's calls.
package com.chuchujie.core.mvp.v.activity;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * A screen injected through dagger-android that holds its presenter.
 */
public abstract class BaseActivity<P> extends DaggerAppCompatActivity {

    protected P presenter;
}
