package com.calravo.consultant.main;

import android.support.v4.app.Fragment;

import com.chuchujie.core.mvp.v.activity.BaseActivity_MembersInjector;
import com.calravo.consultant.main.contract.MainPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fragment injectors and presenter into MainActivity through each base class's own
 * injector.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjector;

    private final Provider<MainPresenter> presenter;

    public MainActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjector,
            Provider<MainPresenter> presenter) {
        // Assertions only run when enabled; with them off, null providers are stored and fail
        // later on use.
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert supportFragmentInjector != null;
        this.supportFragmentInjector = supportFragmentInjector;
        assert presenter != null;
        this.presenter = presenter;
    }

    public static MembersInjector<MainActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjector,
            Provider<MainPresenter> presenter) {
        return new MainActivityMembersInjector(fragmentInjector, supportFragmentInjector, presenter);
    }


    @Override
    public void injectMembers(MainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fragmentInjector field, typed with the support Fragment, goes to the support
            // slot, and the framework one to the framework slot; the field names are the other way
            // round, so keep the pairing by type.
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, supportFragmentInjector);
            BaseActivity_MembersInjector.injectPresenter(instance, presenter);
        }
    }

}
