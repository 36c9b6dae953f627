/*
 * Saves the login flag under "login" in the "app_state" preferences. apply writes it in the
 * background.
 */
package com.daltafen.sportbike.util;

import android.content.Context;

public class AppStateManager {
    private static final String PREFS = "app_state";
    private static final String KEY_LOGIN = "login";

    public static void saveAppLoginState(boolean login, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOGIN, login).apply();
    }
}
