/*
 * Base fragment whose onBleReceive hook does nothing until a subclass overrides it.
 */
package com.daltafen.sportbike.base;

import androidx.fragment.app.Fragment;

import com.daltafen.sportbike.db.model.BleResponseModel;

public class BaseFragment extends Fragment {

    protected void onBleReceive(BleResponseModel bleResponseModel) {

    }
}
