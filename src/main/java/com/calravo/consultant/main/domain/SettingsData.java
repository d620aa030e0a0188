/*
 * The settings payload: background image data and a tab config holding the bottom-tab skin.
 */
package com.calravo.consultant.main.domain;

public class SettingsData {
    private HomeBgData background;
    private TabInfoConfig tabInfo;

    public HomeBgData getBackground() {
        return background;
    }

    public TabInfoConfig getTabInfo() {
        return tabInfo;
    }
}
