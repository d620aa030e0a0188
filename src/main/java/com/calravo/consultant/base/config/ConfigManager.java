package com.calravo.consultant.base.config;

import com.calravo.consultant.base.storage.preference.PreferenceStore;
import com.calravo.consultant.domain.LevelInfo;
import com.calravo.consultant.main.domain.SettingsData;
import com.calravo.consultant.utils.JsonUtils;

/**
 * Keeps the latest level info and settings from the server, as JSON in the preference store.
 */
public class ConfigManager {

    private final PreferenceStore preferences;

    public ConfigManager(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call overwrites the JSON kept under its key. The store applies the write in the
     * background.
     */
    public void setLevelInfo(LevelInfo levelInfo) {
        preferences.putString("level_info", JsonUtils.toJson(levelInfo));
    }

    /**
     * Same storage rule as level info, under its own key.
     */
    public void setSettingsData(SettingsData settingsData) {
        preferences.putString("settings_data", JsonUtils.toJson(settingsData));
    }
}
