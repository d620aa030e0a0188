package com.calravo.consultant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.webview.activity.WebViewActivity;

import org.junit.Test;

public class NavigationTest extends ServerTestCase {

    @Test
    public void routesOpenTheirScreensWithTheQuery() {
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("query", "{\"url\":\"http://x/\"}");
            ARouter.getInstance().build("/web/").with(bundle).greenChannel().navigation();
            Intent intent = nextStarted();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("{\"url\":\"http://x/\"}", intent.getStringExtra("query"));
            ARouter.getInstance().build("/user/login").greenChannel().navigation();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            ARouter.getInstance().build("/home/").greenChannel().navigation();
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void second() {
        routesOpenTheirScreensWithTheQuery();
    }
}
