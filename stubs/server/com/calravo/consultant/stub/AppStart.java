// The start command: runs the launcher screen on Robolectric against ApiServer and prints what it
// shows. Not part of the test run (its name matches no test pattern); run it with
//   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=true]
package com.calravo.consultant.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.login")) {
            // The data file's user, stored as a login stores it.
            AppComponentHolder.getInstance().getPreferences().putString("token", "tk-10086-5f2c9a");
            AppComponentHolder.getInstance().getPreferences().putString("uid", "10086");
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntilQuiet(server);
        System.out.println("== requests " + server.requestedPaths());
        System.out.println("== screen");
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    /** Runs the main looper until no request has come in for a second, ten seconds at most. */
    public static void runUntilQuiet(ApiServer server) throws InterruptedException {
        int seen = -1;
        for (int quiet = 0, tries = 0; quiet < 20 && tries < 200; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            int count = server.requestedPaths().size();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
