/*
 * Tests the main screen after login: its pager and single home tab, the downloaded background and
 * tab skin, checking an authorisation code given in the intent or in its query JSON, and the
 * back-press, payment and close events. Each test starts MainActivity through startMain and waits
 * for network work, so income, background and skin are applied before assertions run.
 */
package com.calravo.consultant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.R;
import com.calravo.consultant.ServerTestCase;
import com.calravo.consultant.main.background.HomeBgManager;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.pay.PayEvent;
import com.calravo.consultant.update.CloseAppEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.file.Files;

public class MainActivityTest extends ServerTestCase {

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void startsThroughInjectionWithTheHomeTabAndItsData() throws Exception {
        login();
        MainActivity activity = startMain(intent());
        assertTrue(activity.mViewPager.getAdapter() instanceof MainPagerAdapter);
        assertTrue(((MainPagerAdapter) activity.mViewPager.getAdapter()).getItem(0) instanceof HomeFragment);
        // Exactly one tab is built, and it is the checked home tab.
        assertEquals(1, activity.mRadioGroup.getChildCount());
        RadioButton tab = (RadioButton) activity.mRadioGroup.getChildAt(0);
        assertEquals("首页", tab.getText().toString());
        assertTrue(tab.isChecked());
        TextView income = activity.findViewById(R.id.income_view).findViewById(R.id.tv_today_income);
        assertEquals("128.50", income.getText().toString());
    }

    @Test
    public void settingsStoreTheBackgroundAndRestyleTheTabsWithTheSkin() throws Exception {
        login();
        MainActivity activity = startMain(intent());
        File background = new File(HomeBgManager.getBackgroundPath());
        assertTrue(background.exists());
        // The stored md5 must equal the hex MD5 of the downloaded file's bytes, formatted the same
        // way as VerifyUtils.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(background.toPath())))),
                AppComponentHolder.getInstance().getPreferences().getString("home_bg_md5", ""));
        RadioButton tab = (RadioButton) activity.mRadioGroup.getChildAt(0);
        // The tab's text colour comes from the applied skin.
        assertEquals(Color.parseColor("#ff5a5f"), tab.getCurrentTextColor());
        // The next home page shows the stored background behind it.
        assertNotNull(startMain(intent()).findViewById(R.id.frame_container).getBackground());
    }

    @Test
    public void anAuthorisationInTheIntentOrItsQueryIsVerified() throws Exception {
        login();
        // Authorisation through plain extras: the success toast starts with the name extra, and
        // the stored level info gains a pay URL.
        MainActivity activity = startMain(intent().putExtra("authorizeCode", "AUTH-8888").putExtra("name", "会员"));
        assertEquals("会员 授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppComponentHolder.getInstance().getPreferences().getString("level_info", "").contains("pay_url"));

        // The same check through the query extra's JSON; an invalid code toasts a failure.
        activity.onNewIntent(intent().putExtra("query", "{\"authorizeCode\":\"NOPE\",\"name\":\"x\"}"));
        runUntilQuiet();
        assertEquals("授权码无效", ShadowToast.getTextOfLatestToast());

        int requests = server.requestedPaths().size();
        activity.onNewIntent(intent());
        runUntilQuiet();
        // An intent with neither extra sends no request.
        assertEquals(requests, server.requestedPaths().size());
    }

    @Test
    public void backTwiceExitsAndTheEventsAreHandled() throws Exception {
        login();
        MainActivity activity = startMain(intent());
        activity.onBackPressed();
        // The first back press only shows a warning and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        int requests = server.requestedPaths().size();
        // A payment event reloads settings and funds; only requests made after the event are
        // checked.
        EventBus.getDefault().post(PayEvent.EVENT_PAY);
        runUntilQuiet();
        assertTrue(server.requestedPaths().subList(requests, server.requestedPaths().size()).contains("/v1/settings"));
        assertTrue(server.requestedPaths().subList(requests, server.requestedPaths().size()).contains("/fund/user/get"));

        EventBus.getDefault().post(new CloseAppEvent());
        // The close event finishes the screen with no wait for background work.
        assertTrue(activity.isFinishing());

        MainActivity other = startMain(intent());
        other.onBackPressed();
        other.onBackPressed();
        // Two quick presses on a fresh screen exit.
        assertTrue(other.isFinishing());
    }
}
