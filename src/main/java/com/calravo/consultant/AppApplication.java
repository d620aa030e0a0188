package com.calravo.consultant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.business.router.RouteGroup;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * Starts the app-wide services, the router with the app's routes, and the injection graph.
 */
public class AppApplication extends Application implements HasActivityInjector {

    private static AppApplication instance;

    DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before DaggerAppComponent.create below, which reads the network client from the
        // holder; until it runs, AppComponentHolder.getInstance() returns null.
        AppComponentHolder.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // No route processor or register plugin runs, so the groups are added here; the router
        // then has no interceptor service, and navigation takes the green channel.
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new RouteGroup("/web/", WebViewActivity.class));
        ARouter.getInstance().addRouteGroup(new RouteGroup("/user/login", LoginActivity.class));
        ARouter.getInstance().addRouteGroup(new RouteGroup("/home/", MainActivity.class));
        // Runs last, so the holder already exists when the component is built. Until this line,
        // activityInjector() returns null.
        DaggerAppComponent.create(this).inject(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }
}
