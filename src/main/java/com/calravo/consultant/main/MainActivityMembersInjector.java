/*
 * Sets MainActivity's injected fields from three providers: support and framework fragment
 * injectors, then the presenter. It delegates each assignment to the matching helper of the base
 * activity classes. create is the factory, and injectMembers performs the assignments on a given
 * instance.
 */
package com.calravo.consultant.main;

import android.support.v4.app.Fragment;

import com.chuchujie.core.mvp.v.activity.BaseActivity_MembersInjector;
import com.calravo.consultant.main.contract.MainPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;

    private final Provider<MainPresenter> presenter;

    public MainActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<MainPresenter> presenter) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored as given.
        assert supportFragmentInjector != null;
        this.supportFragmentInjector = supportFragmentInjector;
        assert frameworkFragmentInjector != null;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
        assert presenter != null;
        this.presenter = presenter;
    }

    public static MembersInjector<MainActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<MainPresenter> presenter) {
        return new MainActivityMembersInjector(supportFragmentInjector, frameworkFragmentInjector, presenter);
    }


    @Override
    public void injectMembers(MainActivity instance) {
        if (instance == null) {
            // A null activity fails here with an explicit message rather than inside a helper.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector);
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
            // The presenter is assigned last, after both fragment injectors, and is passed as a
            // Provider, not an instance.
            BaseActivity_MembersInjector.injectPresenter(instance, presenter);
        }
    }

}
