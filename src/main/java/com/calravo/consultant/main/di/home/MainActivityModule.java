/*
 * Exposes a MainActivity as the ActivityHost dependency by returning the same activity instance
 * unchanged.
 */
package com.calravo.consultant.main.di.home;

import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.contract.ActivityHost;

public class MainActivityModule {

    ActivityHost provideMainActivity(MainActivity activity){
        return activity;
    }
}
