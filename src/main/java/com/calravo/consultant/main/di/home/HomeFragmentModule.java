/*
 * Exposes a HomeFragment as the FragmentHost dependency by returning the same fragment instance
 * unchanged.
 */
package com.calravo.consultant.main.di.home;

import com.calravo.consultant.main.contract.FragmentHost;
import com.calravo.consultant.main.fragment.HomeFragment;

public class HomeFragmentModule {

    public FragmentHost provideHomeFragment(HomeFragment fragment){
        return fragment;
    }

}
