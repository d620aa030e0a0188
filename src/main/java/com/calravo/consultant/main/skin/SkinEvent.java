package com.calravo.consultant.main.skin;

/**
 * Posted when a skin has been applied; tells whether the tab configs changed since last time.
 */
public class SkinEvent {

    /**
     * The sender sets this flag; the class only carries it.
     */
    private final boolean newTabInfoConfigs;

    public SkinEvent(boolean newTabInfoConfigs) {
        this.newTabInfoConfigs = newTabInfoConfigs;
    }

    public boolean isNewTabInfoConfigs() {
        return newTabInfoConfigs;
    }
}
