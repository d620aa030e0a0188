/*
 * Creates the app's preference store, network client and config manager once, when
 * AppApplication.onCreate calls init, and hands them out through getInstance. Until init runs,
 * getInstance returns null, and DaggerAppComponent reads the network client from here, so init
 * must come first.
 */
package com.calravo.consultant;

import android.content.Context;

import com.calravo.consultant.base.config.ConfigManager;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.base.storage.preference.PreferenceStore;

/**
 * Holds the app-wide services for code that is not injected.
 */
public class AppComponentHolder {

    private static AppComponentHolder instance;

    private final PreferenceStore preferences;
    private final RetrofitClient networkClient;
    private final ConfigManager configManager;

    private AppComponentHolder(Context context) {
        preferences = new PreferenceStore(context);
        networkClient = new RetrofitClient();
        // Built after the store because it keeps its JSON in that same store.
        configManager = new ConfigManager(preferences);
    }

    static void init(Context context) {
        instance = new AppComponentHolder(context);
    }

    public static AppComponentHolder getInstance() {
        return instance;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    public RetrofitClient getNetworkClient() {
        return networkClient;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
