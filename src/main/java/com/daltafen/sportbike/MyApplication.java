package com.daltafen.sportbike;

import android.app.Application;

import com.daltafen.sportbike.db.GreenDaoManager;
import com.daltafen.sportbike.entity.PersonInfo;
import com.daltafen.sportbike.util.AppDataUtils;

/**
 * Holds the state the screens share while the app runs and opens the workout database at start.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static int item;//器械类型
    public static String unit = "KM";//KM 或 MILE
    public static float odo;//当天里程缓存
    public static boolean isOldOrNewDevice;//true 旧表
    public static boolean is567Device;
    public static int oldDeviceType;
    public static String oldDeviceStr;
    public static String devStr;//设备地址
    public static String devName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GreenDaoManager.init(this);
    }

    /**
     * The saved profile, read afresh so a change saved by PersonInfoActivity is seen at once.
     */
    public static PersonInfo getPersonInfo() {
        return AppDataUtils.getPersonInfoData(instance);
    }
}
