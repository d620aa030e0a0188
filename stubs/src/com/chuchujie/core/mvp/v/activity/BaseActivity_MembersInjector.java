// Stand-in for the maker's MVP library (com.chuchujie.core.mvp), written from the app's calls.
package com.chuchujie.core.mvp.v.activity;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static <P> void injectPresenter(BaseActivity<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
