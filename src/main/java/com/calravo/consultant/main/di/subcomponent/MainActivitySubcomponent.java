/*
 * Subcomponent that injects a MainActivity's members; its abstract Builder binds the activity
 * instance before building it.
 */
package com.calravo.consultant.main.di.subcomponent;

import com.calravo.consultant.main.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}
