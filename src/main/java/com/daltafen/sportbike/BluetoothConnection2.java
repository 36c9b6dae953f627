/*
 * An activity whose onCreate only defers to BaseActivity, adding no views or behaviour of its own.
 */
package com.daltafen.sportbike;

import android.os.Bundle;

import com.daltafen.sportbike.base.BaseActivity;

public class BluetoothConnection2 extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
