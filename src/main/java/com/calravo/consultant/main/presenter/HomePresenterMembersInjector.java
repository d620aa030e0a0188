/*
 * Dagger members injector for HomePresenter: it holds providers for the Android Context and the
 * RetrofitClient and, in injectMembers, hands each to the shared static helpers that set the
 * presenter's context and network client.
 */
package com.calravo.consultant.main.presenter;

import android.content.Context;

import com.chuchujie.core.mvp.presenter.CorePresenterMembersInjector;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.business.mvp.PresenterMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class HomePresenterMembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RetrofitClient> networkServiceProvider;

  public HomePresenterMembersInjector(Provider<Context> contextProvider, Provider<RetrofitClient> networkServiceProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<HomePresenter> create(Provider<Context> contextProvider, Provider<RetrofitClient> networkServiceProvider) {  
    return new HomePresenterMembersInjector(contextProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {  
    // A null target fails fast with a NullPointerException instead of reaching the helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The context is set before the network client, and each provider is read again on every
    // injection.
    CorePresenterMembersInjector.injectContext(instance, contextProvider);
    PresenterMembersInjector.injectNetWorkClient(instance, networkServiceProvider);
  }
}
