package com.calravo.consultant.business.mvp;

import com.calravo.consultant.base.network.client.RetrofitClient;

import javax.inject.Provider;

/**
 * Sets the members of BasePresenter, in the manner of the generated members injectors.
 */
public final class PresenterMembersInjector {

    private PresenterMembersInjector() {
    }

    public static void injectNetWorkClient(BasePresenter<?, ?> instance, Provider<RetrofitClient> networkClientProvider) {
        // The provider is read once here, so later changes to it are not seen.
        instance.mNetWorkClient = networkClientProvider.get();
    }

    public static <V extends BaseContract.BaseView<?>> void injectView(BasePresenter<V, ?> instance, Provider<? extends V> viewProvider) {
        // In the component, this runs after the members injector, so the view is set last.
        instance.view = viewProvider.get();
    }
}
