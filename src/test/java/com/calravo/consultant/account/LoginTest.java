/*
 * Tests the login screen against the test server: valid credentials store the token and uid,
 * finish the screen and let the home page show income, while a wrong password or an empty field is
 * refused. submit fills the phone and password fields, taps login and waits for network work.
 */
package com.calravo.consultant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.R;
import com.calravo.consultant.ServerTestCase;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestCase {

    private LoginActivity submit(String phone, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        runUntilQuiet();
        return activity;
    }

    @Test
    public void loginStoresTheTokenAndTheNextHomeLoadSucceeds() throws Exception {
        // isFinishing true means the screen closed after a successful login.
        assertTrue(submit("13800000000", "123456").isFinishing());
        assertEquals("tk-10086-5f2c9a", AppComponentHolder.getInstance().getPreferences().getString("token", ""));
        assertEquals("10086", AppComponentHolder.getInstance().getPreferences().getString("uid", ""));

        MainActivity main = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView income = (TextView) main.findViewById(R.id.tv_today_income);
        assertEquals("128.50", income.getText().toString());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        assertFalse(submit("13800000000", "000000").isFinishing());
        // The wrong-password message arrives as a toast once the server has answered.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        // Empty fields must be refused before any request, so the request count stays unchanged.
        int requests = server.requestedPaths().size();
        assertFalse(submit("", "123456").isFinishing());
        assertFalse(submit("13800000000", "").isFinishing());
        assertEquals(requests, server.requestedPaths().size());
        // The latest toast is the empty-password one from the second empty submit.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_password_empty),
                ShadowToast.getTextOfLatestToast());
        // No refused attempt stored a token.
        assertEquals("", AppComponentHolder.getInstance().getPreferences().getString("token", ""));
    }
}
