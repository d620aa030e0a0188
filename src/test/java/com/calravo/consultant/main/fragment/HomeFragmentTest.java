/*
 * Tests the home fragment inside MainActivity against the test server: the parts its load fills,
 * the login dialog when logged out, the network-error toast, pull-to-refresh, the draggable
 * floating ad, the page alert and the entrance cells. open starts the main screen, finds the
 * HomeFragment among its fragments and keeps it in home, which view reads from, so open must run
 * first in each test. touch sends synthetic events at y 100, and idle advances the paused main
 * looper's clock.
 */
package com.calravo.consultant.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.R;
import com.calravo.consultant.ServerTestCase;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.base.pullrefresh.PullRefreshView;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.view.ReleaseView;
import com.calravo.consultant.view.TitleImageView;
import com.calravo.consultant.webview.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class HomeFragmentTest extends ServerTestCase {

    private HomeFragment home;

    private HomeFragment open(boolean loggedIn) throws Exception {
        if (loggedIn) {
            login();
        }
        MainActivity main = startMain(null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // Assigns and returns in one step so later view calls search this fragment's
                // views.
                return home = (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        return (V) home.getView().findViewById(id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Class<?> screen, String key, String value) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within the given time, such as delayed posts and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadShowsEveryPart() throws Exception {
        open(true);
        View root = home.getView();
        assertEquals("128.50", text(root, R.id.tv_today_income));
        assertEquals("36880.00", text(root, R.id.tv_total_income));
        // The refresh header fills refresh_header_data with two values from the server's data.
        assertEquals(home.getString(R.string.refresh_header_data, "42", "87.80"),
                text(((PullRefreshView) view(R.id.pull_refresh_view)).getHeaderView(), R.id.tv_refresh_data));
        ViewGroup announce = view(R.id.ll_announce_container);
        // Four announcement rows, the last being a TitleImageView for the end link.
        assertEquals(4, announce.getChildCount());
        assertEquals("五一活动佣金翻倍", text(announce.getChildAt(0), R.id.tv_announce_title));
        assertTrue(announce.getChildAt(3) instanceof TitleImageView);
        assertEquals("公告每周一更新", text(root, R.id.tv_announce_desc));
        assertEquals(2, ((ViewGroup) view(R.id.banner_list_container)).getChildCount());
        FrameLayout frame = view(R.id.frame_container);
        // The frame holds its content and the floating ad, whose width is 60 px.
        assertEquals(2, frame.getChildCount());
        assertEquals(60, frame.getChildAt(1).getLayoutParams().width);
        assertEquals(3, ((ViewGroup) view(R.id.horizontal_container_content)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.bezier_view).getVisibility());
    }

    @Test
    public void loggedOutAsksToLogIn() throws Exception {
        open(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The login dialog appears with its message because no token is stored.
        assertEquals("登录已失效，请重新登录", text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void networkErrorShowsToast() throws Exception {
        // Port 1 on loopback refuses connections and forces a network error; finally restores the
        // server URL for later tests.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            open(true);
        } finally {
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
    }

    @Test
    public void pullRefreshesAtTheTopOnly() throws Exception {
        open(true);
        PullRefreshView ptr = view(R.id.pull_refresh_view);
        ScrollView scroll = view(R.id.scroll_view);
        // At the scroll top a refresh is allowed; after scrolling 100 px down it is not.
        assertTrue(home.checkCanDoRefresh(ptr, scroll, ptr.getHeaderView()));
        scroll.scrollTo(0, 100);
        assertFalse(home.checkCanDoRefresh(ptr, scroll, ptr.getHeaderView()));
        // Scrolls end at once: the paused looper's clock does not move while it idles.
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        int before = server.requestedPaths().size();
        ptr.autoRefresh();
        // autoRefresh enters the refreshing state before any request completes.
        assertTrue(ptr.isRefreshing());
        runUntilQuiet();
        idle(1000); // the header's minimum loading time
        assertTrue(server.requestedPaths().subList(before, server.requestedPaths().size())
                .containsAll(Arrays.asList("/fund/user/get", "/notice/index/get_list", "/v1/home")));
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void floatingAdStaysInsideSnapsToAnEdgeAndOpensOnTap() throws Exception {
        open(true);
        FrameLayout frame = view(R.id.frame_container);
        // Padding 12 on each side sets the bounds the ad must stay inside; the re-measure and
        // layout apply it.
        frame.setPadding(12, 12, 12, 12);
        frame.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(frame.getHeight(), View.MeasureSpec.EXACTLY));
        frame.layout(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
        View ad = frame.getChildAt(1);
        // Translations are relative to the ad's laid-out left, so the left bound is 12 minus left.
        int left = ad.getLeft(), w = frame.getWidth();
        touch(ad, MotionEvent.ACTION_DOWN, w - 30);
        touch(ad, MotionEvent.ACTION_MOVE, -500);
        // A drag far to the left clamps at the padding: translationX 12 - left puts the ad's left
        // edge at x 12.
        assertEquals(12 - left, ad.getTranslationX(), 0);
        touch(ad, MotionEvent.ACTION_MOVE, 100);
        Thread.sleep(150); // a press of 100 ms or more (wall clock) is no tap
        touch(ad, MotionEvent.ACTION_UP, 100);
        idle(500);
        // Released left of centre, it snaps to the left edge, where it already is.
        assertEquals(12 - left, ad.getTranslationX(), 0);
        touch(ad, MotionEvent.ACTION_DOWN, 100);
        touch(ad, MotionEvent.ACTION_MOVE, w * 3 / 4);
        Thread.sleep(150); // a press of 100 ms or more (wall clock) is no tap
        touch(ad, MotionEvent.ACTION_UP, w * 3 / 4);
        idle(500);
        // Released at three quarters of the width, right of centre, it snaps so its right edge
        // sits at w - 12.
        assertEquals(w - 12 - ad.getWidth() - left, ad.getTranslationX(), 0);
        // Neither drag counted as a tap, so no page opened.
        assertNull(nextStarted());
        touch(ad, MotionEvent.ACTION_DOWN, w - 30);
        touch(ad, MotionEvent.ACTION_UP, w - 30);
        // An immediate down and up is a tap and opens the floating page through the query JSON.
        assertStarted(WebViewActivity.class, "query", "{\"url\":\"" + server.url() + "web/floating\"}");
    }

    @Test
    public void pageAlertShowsOnceAndOpensItsPage() throws Exception {
        open(true);
        // Only one dialog was shown, and the alert's count for id 7 is recorded as its first show.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("7|1", AppComponentHolder.getInstance().getPreferences().getString("home_ad_key", ""));
        // Tapping the image dismisses the dialog and opens the alert page.
        dialog.findViewById(R.id.alert_image).performClick();
        assertFalse(dialog.isShowing());
        assertStarted(WebViewActivity.class, "query", "{\"url\":\"" + server.url() + "web/alert\"}");
    }

    @Test
    public void entrancesOpenTheirPagesAndNullReportIsHarmless() throws Exception {
        open(true);
        ViewGroup cells = view(R.id.horizontal_container_content);
        cells.getChildAt(0).performClick();
        // Cell 0 opens its share URL and cell 2 the pay URL, both through the url extra.
        assertStarted(WebViewActivity.class, "url", server.url() + "web/share");
        cells.getChildAt(2).performClick();
        assertStarted(WebViewActivity.class, "url", server.url() + "web/pay");
        runUntilQuiet();
        assertTrue(server.requestedPaths().contains("/stat/entrance/share"));
        // Only the share cell's stat path was requested, not the group one.
        assertFalse(server.requestedPaths().contains("/stat/entrance/group"));
        ((ReleaseView) view(R.id.release_view)).bindReport(null);
        // Binding a null report changes nothing: the three cells remain.
        assertEquals(3, cells.getChildCount());
    }
}
