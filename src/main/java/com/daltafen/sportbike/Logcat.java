package com.daltafen.sportbike;

import android.util.Log;

public class Logcat {
    private static final String TAG = "SportBike";

    /**
     * An empty tag falls back to the app's tag.
     */
    public static void d(String tag, String msg) {
        Log.d(tag == null || tag.isEmpty() ? TAG : tag, msg);
    }
}
