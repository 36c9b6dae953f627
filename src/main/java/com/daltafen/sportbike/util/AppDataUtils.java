/*
 * Keeps the profile in the "person_info" preferences. getPersonInfoData and synPersonInfoData use
 * the same nine keys, so a field added to one must be added to the other.
 */
package com.daltafen.sportbike.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltafen.sportbike.entity.PersonInfo;

/**
 * Keeps the user's profile in the app's preferences. With nothing stored an empty PersonInfo comes
 * back, all zeros.
 */
public class AppDataUtils {
    private static final String PREFS = "person_info";

    public static PersonInfo getPersonInfoData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A new object is returned on each call, so changing it does nothing to the store until it
        // is passed to synPersonInfoData.
        PersonInfo info = new PersonInfo();
        info.setNickName(sp.getString("nickName", ""));
        info.setMan(sp.getBoolean("isMan", false));
        info.setInit(sp.getBoolean("isInit", false));
        info.setAge(sp.getInt("age", 0));
        info.setMetricHeight(sp.getFloat("metricHeight", 0));
        info.setMetricWeight(sp.getFloat("metricWeight", 0));
        info.setBritishHeight(sp.getFloat("britishHeight", 0));
        info.setBritishWeight(sp.getFloat("britishWeight", 0));
        // This defaults to false, so before anything is saved Programing treats values as miles
        // and divides by 1.6.
        info.setMetric(sp.getBoolean("isMetric", false));
        return info;
    }

    public static void synPersonInfoData(PersonInfo info, Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getPersonInfoData straight after this already sees the new values.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("nickName", info.getNickName())
                .putBoolean("isMan", info.isMan())
                .putBoolean("isInit", info.isInit())
                .putInt("age", info.getAge())
                .putFloat("metricHeight", info.getMetricHeight())
                .putFloat("metricWeight", info.getMetricWeight())
                .putFloat("britishHeight", info.getBritishHeight())
                .putFloat("britishWeight", info.getBritishWeight())
                .putBoolean("isMetric", info.isMetric())
                .apply();
    }
}
