// Stand-in for the maker's MVP library (com.chuchujie.core.mvp), written from the app's calls.
package com.chuchujie.core.mvp.presenter;

import android.content.Context;

import javax.inject.Provider;

public final class CorePresenterMembersInjector {

    private CorePresenterMembersInjector() {
    }

    public static void injectContext(CorePresenter instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }
}
