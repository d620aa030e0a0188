/*
 * Dagger factory that yields the FragmentHost: each get() pulls a HomeFragment from the provider,
 * passes it through HomeFragmentModule.provideHomeFragment and rejects a null result.
 */
package com.calravo.consultant.main.di.home;

import com.calravo.consultant.main.contract.FragmentHost;
import com.calravo.consultant.main.fragment.HomeFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class HomeFragmentModuleFactory implements Factory<FragmentHost> {
    private final HomeFragmentModule module;

    private final Provider<HomeFragment> fragmentProvider;

    // The asserts only take effect when Java assertions are enabled; otherwise a null argument is
    // stored and fails on first use.
    public HomeFragmentModuleFactory(HomeFragmentModule module, Provider<HomeFragment> fragmentProvider) {
        assert module != null;
        this.module = module;
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public FragmentHost get() {
        return provideHomeFragment();
    }

    // Throws a NullPointerException with the given message if the module returns null.
    public FragmentHost provideHomeFragment() {
        return Preconditions.checkNotNull(
            module.provideHomeFragment(fragmentProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FragmentHost> create(HomeFragmentModule module, Provider<HomeFragment> fragmentProvider) {
        return new HomeFragmentModuleFactory(module, fragmentProvider);
    }
}
