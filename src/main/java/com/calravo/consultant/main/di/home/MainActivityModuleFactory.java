/*
 * Dagger factory that yields the ActivityHost: each get() pulls a MainActivity from the provider,
 * passes it through MainActivityModule.provideMainActivity and rejects a null result.
 */
package com.calravo.consultant.main.di.home;

import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.contract.ActivityHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class MainActivityModuleFactory implements Factory<ActivityHost> {
    private final MainActivityModule module;

    private final Provider<MainActivity> activityProvider;

    // The asserts only take effect when Java assertions are enabled; otherwise a null argument is
    // stored and fails on first use.
    public MainActivityModuleFactory(MainActivityModule module, Provider<MainActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public ActivityHost get() {
        return provideMainActivityHost();
    }

    // Throws a NullPointerException with the given message if the module returns null.
    public ActivityHost provideMainActivityHost() {
        return Preconditions.checkNotNull(
            module.provideMainActivity(activityProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActivityHost> create(MainActivityModule module, Provider<MainActivity> activityProvider) {
        return new MainActivityModuleFactory(module, activityProvider);
    }
}
