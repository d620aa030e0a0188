/*
 * Dagger factory that makes a new HomePresenter on every get() and fills its injected members
 * before returning it.
 */
package com.calravo.consultant.main.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class HomePresenterFactory implements Factory<HomePresenter> {
    private final MembersInjector<HomePresenter> membersInjector;

    public HomePresenterFactory(MembersInjector<HomePresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public HomePresenter get() {
        return newInstance();
    }

    public HomePresenter newInstance() {
        // The presenter is built with its no-argument constructor; its context and network client
        // come only from the members injector.
        return MembersInjectors.injectMembers(membersInjector, new HomePresenter());
    }

    public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector) {
        return new HomePresenterFactory(membersInjector);
    }
}
