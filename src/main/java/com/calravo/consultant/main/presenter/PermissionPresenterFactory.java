/*
 * Dagger factory that makes a new PermissionPresenter on every get() and fills its injected
 * members before returning it.
 */
package com.calravo.consultant.main.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class PermissionPresenterFactory implements Factory<PermissionPresenter> {
    private final MembersInjector<PermissionPresenter> membersInjector;

    public PermissionPresenterFactory(MembersInjector<PermissionPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PermissionPresenter get() {
        return newInstance();
    }

    public PermissionPresenter newInstance() {
        // The presenter is built with its no-argument constructor; its context and network client
        // come only from the members injector.
        return MembersInjectors.injectMembers(membersInjector, new PermissionPresenter());
    }

    public static Factory<PermissionPresenter> create(MembersInjector<PermissionPresenter> membersInjector) {
        return new PermissionPresenterFactory(membersInjector);
    }
}
