/*
 * Base for Robolectric tests that run the app against a local ApiServer started once per class,
 * whose URL is published under RetrofitClient's base-URL property. Subclasses open main screens
 * with startMain, which keeps each controller so closeMain can tear them down after the test, read
 * started intents with nextStarted and wait for network work with runUntilQuiet.
 */
package com.calravo.consultant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.alert.AlertDialogManager;
import com.calravo.consultant.stub.ApiServer;
import com.calravo.consultant.stub.AppStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app against the API stand-in; the launched main screen is closed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected static ApiServer server;
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        // Published before any test runs so the app's requests can be pointed at this server.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @After
    public void closeMain() {
        for (ActivityController<MainActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Clears dialogs left by the alert manager so the next test starts without one.
        AlertDialogManager.getInstance().clearDialog();
        // The router is set up once per process; each test's application sets it up anew.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    protected static void login() {
        // Stores a token and uid equal to those the login test expects the server to return.
        AppComponentHolder.getInstance().getPreferences().putString("token", "tk-10086-5f2c9a");
        AppComponentHolder.getInstance().getPreferences().putString("uid", "10086");
    }

    protected static void runUntilQuiet() throws InterruptedException {
        AppStart.runUntilQuiet(server);
    }

    protected MainActivity startMain(Intent intent) throws InterruptedException {
        controllers.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        runUntilQuiet();
        // Returns the activity of the controller just added.
        return controllers.get(controllers.size() - 1).get();
    }

    protected static Intent nextStarted() {
        // Each call consumes one started intent and gives null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
