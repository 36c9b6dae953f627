/*
 * Click callback that passes the clicked view along with a DialogFragment.
 */
package com.daltafen.sportbike.jl_dialog.interfaces;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public interface OnViewClickListener {
    void onClick(View v, DialogFragment jlAlertDialog);
}
