/*
 * Subcomponent that injects a HomeFragment's members; its abstract Builder binds the fragment
 * instance before building it.
 */
package com.calravo.consultant.main.di.subcomponent;

import com.calravo.consultant.main.fragment.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {

    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {}
}
