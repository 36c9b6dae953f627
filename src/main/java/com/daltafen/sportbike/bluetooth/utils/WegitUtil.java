/*
 * Reads a TextView's text as a String, or replaces it, as one-line helpers.
 */
package com.daltafen.sportbike.bluetooth.utils;

import android.widget.TextView;

public class WegitUtil {

    public static String getString(TextView textView){
        return textView.getText().toString();
    }

    public static void setTextViewNum(TextView textView,String s){
        textView.setText(s);
    }
}
