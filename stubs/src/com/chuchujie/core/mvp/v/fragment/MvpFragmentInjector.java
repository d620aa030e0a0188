// Stand-in for the maker's MVP library (com.chuchujie.core.mvp), written from the app's calls.
package com.chuchujie.core.mvp.v.fragment;

import javax.inject.Provider;

public final class MvpFragmentInjector {

    private MvpFragmentInjector() {
    }

    public static <P> void injectPresenter(BaseFragment<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
