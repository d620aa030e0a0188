// The start command: runs the app's launcher screen on Robolectric against ApiServer and prints
// what it shows. Not part of the test run (its name matches no test pattern); run it with
//   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=true]
package com.calravo.consultant.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.base.storage.preference.PreferenceStore;
import com.calravo.consultant.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the server, opens MainActivity (logged out, or logged in as the data file's user when
 * {@code -Dstart.login=true}), lets the first loads come back and prints the screen's texts,
 * dialog, toasts and any activity it started.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final long MAX_WAIT_MS = 10000;
    // The loads count as answered once no new request has come in for this long.
    private static final long QUIET_MS = 1500;

    private static ApiServer server;

    /**
     * Robolectric runs this before it creates the Application, so the app's network client sees
     * the server's URL from its first request.
     */
    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(RetrofitClient.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void start() throws Exception {
        boolean login = Boolean.getBoolean("start.login");
        if (login) {
            storeLogin();
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLoads();

        System.out.println("== server " + server.url() + (login ? " (logged in)" : " (logged out)"));
        System.out.println("== requests");
        for (String path : server.requestedPaths()) {
            System.out.println("  " + path);
        }
        System.out.println("== screen " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== dialog " + (dialog == null ? "(none)" : dialog.isShowing() ? "(showing)" : "(closed)"));
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }

        System.out.println("== toasts " + ShadowToast.shownToastCount()
                + (ShadowToast.shownToastCount() > 0 ? ", latest: " + ShadowToast.getTextOfLatestToast() : ""));

        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== started activity " + (next == null ? "(none)" : next.getComponent().getClassName()));
    }

    /** Stores the data file's user as a login would, before the app reads it. */
    private static void storeLogin() throws Exception {
        JsonObject user;
        Reader reader = new InputStreamReader(
                AppStart.class.getClassLoader().getResourceAsStream("server-data/data.json"), StandardCharsets.UTF_8);
        try {
            user = new JsonParser().parse(reader).getAsJsonObject()
                    .getAsJsonArray("users").get(0).getAsJsonObject();
        } finally {
            reader.close();
        }
        PreferenceStore preferences = AppComponentHolder.getInstance().getPreferences();
        preferences.putString("token", user.get("token").getAsString());
        preferences.putString("uid", user.get("uid").getAsString());
        preferences.putInt("provider", user.get("provider").getAsInt());
    }

    /**
     * Answers arrive on the network threads and are posted to the paused main looper, so it is
     * run in a loop with short real sleeps until the requests stop coming, or the time is up.
     */
    private static void waitForLoads() throws InterruptedException {
        long start = System.currentTimeMillis();
        long lastChange = start;
        int seen = -1;
        while (System.currentTimeMillis() - start < MAX_WAIT_MS) {
            shadowOf(Looper.getMainLooper()).idle();
            int count = server.requestedPaths().size();
            long now = System.currentTimeMillis();
            if (count != seen) {
                seen = count;
                lastChange = now;
            } else if (count > 0 && now - lastChange >= QUIET_MS) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the text of each shown TextView under root, in layout order. Those outside the window,
     * such as the part of a scroll view below the fold, are marked [off-screen].
     */
    private static void printTexts(View root) {
        List<TextView> textViews = new ArrayList<>();
        collectTextViews(root, textViews);
        Rect rect = new Rect();
        for (TextView textView : textViews) {
            CharSequence text = textView.getText();
            if (textView.isShown() && text != null && text.length() > 0) {
                String where = textView.getGlobalVisibleRect(rect) ? "" : " [off-screen]";
                System.out.println("  " + text.toString().replace('\n', ' ') + where);
            }
        }
    }

    private static void collectTextViews(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), out);
            }
        }
    }
}
