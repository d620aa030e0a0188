/*
 * Robolectric tests of screen routing, the web screen's choice of URL, the announcement end link's
 * click and statistics requests, and the common request parameters. Each route is navigated
 * through the green channel and the next started intent is read from the application's shadow;
 * loadedUrl then runs that intent through a real WebViewActivity to see which URL its WebView
 * loaded.
 */
package com.calravo.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.business.repository.ApiParams;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.consultant.view.TitleImageView;
import com.calravo.consultant.webview.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

public class NavigationTest extends ServerTestCase {

    private static String loadedUrl(Intent intent) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The activity sets the WebView itself as its content, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void routesOpenTheirScreensAndTheWebPageLoadsTheQueryUrl() {
        Bundle bundle = new Bundle();
        bundle.putString("query", "{\"url\":\"http://web.test/a\"}");
        // Only the query JSON carries the URL here, so this checks the JSON fallback rather than
        // the url extra.
        ARouter.getInstance().build("/web/").with(bundle).greenChannel().navigation();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.test/a", loadedUrl(web));
        ARouter.getInstance().build("/user/login").greenChannel().navigation();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        ARouter.getInstance().build("/home/").greenChannel().navigation();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Started from the application context, which is not an Activity, so start adds the
        // new-task flag before launching.
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "http://web.test/b");
        assertEquals("http://web.test/b", loadedUrl(nextStarted()));
    }

    @Test
    public void theEndLinkOpensItsUrlAndSendsTheSignedClick() throws Exception {
        TitleImageView view = new TitleImageView(RuntimeEnvironment.getApplication());
        view.bind(JsonUtils.fromJson("{\"title\":\"t\",\"url\":\"http://web.test/n\"}", AnnounceData.EndLink.class), true);
        view.performClick();
        // The end link opens the web screen with its URL passed in the url extra.
        assertEquals("http://web.test/n", nextStarted().getStringExtra("url"));
        StatisticManager.getInstance().trackStatUrl(server.url() + "stat/x");
        // Waits for both background requests, the click upload and the stat URL, to reach the test
        // server.
        runUntilQuiet();
        assertTrue(server.requestedPaths().contains("/log-upload/cct_announce/click"));
        assertTrue(server.requestedPaths().contains("/stat/x"));
    }

    @Test
    public void paramsSignTheCallersValuesAndSendAnEmptyUidAsZero() {
        // An empty stored uid must be sent as "0".
        AppComponentHolder.getInstance().getPreferences().putString("uid", "");
        Map<String, String> first = ApiParams.buildParams(Collections.singletonMap("tk", "a"));
        Map<String, String> second = ApiParams.buildParams(Collections.singletonMap("tk", "b"));
        assertEquals("0", first.get("uid"));
        assertEquals("1001", first.get("pid"));
        // The caller's tk value is not passed through as a plain parameter, yet changing it
        // changes sg.
        assertEquals(null, first.get("tk"));
        assertNotEquals(first.get("sg"), second.get("sg"));
    }
}
