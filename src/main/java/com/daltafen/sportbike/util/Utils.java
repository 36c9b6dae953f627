package com.daltafen.sportbike.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Rounds half up to the given number of decimals: 2.345 with 2 gives "2.35".
     */
    public static String formatByFloat(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cuts off past the given number of decimals, as an odometer does: 12.39 with 1 gives "12.3".
     */
    public static String formatByFloat2(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 小于10补0: 5 gives "05".
     */
    public static String dealTime(int time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }
}
