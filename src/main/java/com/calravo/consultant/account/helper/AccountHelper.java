/*
 * Static readers of the signed-in account, reading the shared preference store under the keys
 * LoginActivity writes; a provider never stored reads as 0.
 */
package com.calravo.consultant.account.helper;

import com.calravo.consultant.AppComponentHolder;

public final class AccountHelper {

    /** "" when nobody is signed in. */
    public static String getToken() {
        return AppComponentHolder.getInstance().getPreferences().getString("token", "");
    }

    public static int getProvider() {
        return AppComponentHolder.getInstance().getPreferences().getInt("provider", 0);
    }

    /** -1 when none is set. */
    public static int getAppNumber() {
        return AppComponentHolder.getInstance().getPreferences().getInt("app_number", -1);
    }
}
