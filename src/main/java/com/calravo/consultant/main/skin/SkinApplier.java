package com.calravo.consultant.main.skin;

import android.graphics.Color;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.main.domain.TabInfoConfig;
import com.calravo.consultant.utils.JsonUtils;

/**
 * Checks a bottom-tab skin and stores it for the tabs to use; the listener hears the result.
 */
public class SkinApplier {

    public static final String KEY_BOTTOM_TAB_SKIN = "bottom_tab_skin";

    public interface SkinListener {
        void onSkinComplete(boolean result, String msg);
    }

    private final SkinListener listener;

    public SkinApplier(SkinListener listener) {
        this.listener = listener;
    }

    /**
     * A skin whose colours don't parse is refused and the stored skin stays as it was.
     */
    public void applySkin(TabInfoConfig.BottomTabSkin skin) {
        if (skin == null) {
            listener.onSkinComplete(false, "bottom tab skin is null");
            return;
        }
        try {
            // Parsing only checks the values and discards the results; a null colour throws as
            // well.
            Color.parseColor(skin.getTextColor());
            Color.parseColor(skin.getCheckedTextColor());
            Color.parseColor(skin.getBackgroundColor());
        } catch (RuntimeException e) {
            listener.onSkinComplete(false, "bottom tab skin has a bad colour: " + e.getMessage());
            return;
        }
        // Stored only after all three colours parse, so initTabs parses them without checks.
        AppComponentHolder.getInstance().getPreferences().putString(KEY_BOTTOM_TAB_SKIN, JsonUtils.toJson(skin));
        listener.onSkinComplete(true, "");
    }
}
