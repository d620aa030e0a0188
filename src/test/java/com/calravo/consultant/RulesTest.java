/*
 * Tests three rules kept in stored state: how often a page alert may show, when a downloaded home
 * background is kept, and that a skin with an unparseable colour is refused. The state lives in
 * the shared preference store, so each case writes the keys it reads before acting.
 */
package com.calravo.consultant;

import static org.junit.Assert.*;

import com.calravo.consultant.base.storage.preference.PreferenceStore;
import com.calravo.consultant.main.alert.AlertDialogManager;
import com.calravo.consultant.main.background.HomeBgManager;
import com.calravo.consultant.main.domain.HomeBgData;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.consultant.main.domain.TabInfoConfig;
import com.calravo.consultant.main.skin.SkinApplier;
import com.calravo.consultant.utils.JsonUtils;

import org.junit.Test;

import java.io.File;

public class RulesTest extends ServerTestCase {

    private static PreferenceStore prefs() {
        return AppComponentHolder.getInstance().getPreferences();
    }

    @Test
    public void alertShowsUpToItsCountPerId() {
        AlertDialogManager manager = AlertDialogManager.getInstance();
        ReportData.PageAlert alert = JsonUtils.fromJson("{\"id\":7,\"alertNum\":2}", ReportData.PageAlert.class);
        // A stored count for another id (3) is replaced: the first show of id 7 records 7|1.
        prefs().putString("home_ad_key", "3|5");
        assertTrue(manager.shouldShowAlert(alert));
        assertEquals("7|1", prefs().getString("home_ad_key", ""));
        assertTrue(manager.shouldShowAlert(alert));
        // alertNum 2 allows two shows; the third is refused and the count stays at 7|2.
        assertFalse(manager.shouldShowAlert(alert));
        assertEquals("7|2", prefs().getString("home_ad_key", ""));
        prefs().putString("home_ad_key", "bad");
        // An unparseable stored value refuses the alert.
        assertFalse(manager.shouldShowAlert(alert));
    }

    private static void storeBackground(File file) throws Exception {
        // Creates an empty background file and stores its md5 as abc so each case starts as if a
        // background were already saved.
        file.getParentFile().mkdirs();
        assertTrue(file.exists() || file.createNewFile());
        prefs().putString("home_bg_md5", "abc");
    }

    private static HomeBgData background(long start, long end) {
        // The image URL points at the test server and the md5 matches the stored abc.
        return JsonUtils.fromJson("{\"imgUrl\":\"" + server.url() + "images/home_bg.png\",\"imgMd5\":\"abc\","
                + "\"startTime\":" + start + ",\"endTime\":" + end + "}", HomeBgData.class);
    }

    @Test
    public void backgroundIsKeptOnlyInsideItsWindowWithItsMd5() throws Exception {
        File file = new File(HomeBgManager.getBackgroundPath());
        HomeBgManager manager = new HomeBgManager();

        storeBackground(file);
        // No background data deletes the file and clears the stored md5 to an empty string.
        manager.updateBackground(null);
        assertFalse(file.exists());
        assertEquals("", prefs().getString("home_bg_md5", null));

        storeBackground(file);
        int requests = server.requestedPaths().size();
        // A window from 0 to a far-future time with a matching md5 keeps the file without any new
        // request.
        manager.updateBackground(background(0, 4102444800L));
        runUntilQuiet();
        assertTrue(file.exists());
        assertEquals("abc", prefs().getString("home_bg_md5", null));
        assertEquals(requests, server.requestedPaths().size());

        storeBackground(file);
        // A window that has not started yet removes the file and clears the md5.
        manager.updateBackground(background(4102444800L, 4102448400L));
        runUntilQuiet();
        assertFalse("an out-of-window background is fetched and stored", file.exists());
        assertEquals("", prefs().getString("home_bg_md5", null));
    }

    @Test
    public void skinWithABadColourIsRefused() {
        prefs().putString(SkinApplier.KEY_BOTTOM_TAB_SKIN, "stored");
        boolean[] applied = {true};
        new SkinApplier((result, msg) -> applied[0] = result).applySkin(JsonUtils.fromJson(
                "{\"textColor\":\"not-a-colour\",\"checkedTextColor\":\"#ff0000\",\"backgroundColor\":\"#ffffff\"}",
                TabInfoConfig.BottomTabSkin.class));
        assertFalse(applied[0]);
        // The refused skin leaves the previously stored value untouched.
        assertEquals("stored", prefs().getString(SkinApplier.KEY_BOTTOM_TAB_SKIN, null));
    }
}
