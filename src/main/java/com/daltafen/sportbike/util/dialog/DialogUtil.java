/*
 * DialogUtil.init is the only way to build one, since the constructor is private. The Dialog and
 * its content are fixed at construction, so getCustomDialog, show and dismiss all act on that one
 * instance. show sets the window gravity on every call, so the same instance can be shown again at
 * another position.
 */
package com.daltafen.sportbike.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.daltafen.sportbike.R;

/**
 * A Dialog in the DialogShareTheme holding one layout, shown either as a full-width sheet at the
 * bottom or centred. Callers look up the layout's views through getCustomDialog().
 */
public class DialogUtil {
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_CENTER = 1;

    private final Dialog customDialog;

    private DialogUtil(Context context, int layoutRes) {
        customDialog = new Dialog(context, R.style.DialogShareTheme);
        customDialog.setContentView(layoutRes);
    }

    public static DialogUtil init(Context context, int layoutRes) {
        return new DialogUtil(context, layoutRes);
    }

    public void show(int position) {
        Window window = customDialog.getWindow();
        // Any value other than POSITION_BOTTOM takes the centred branch, not just POSITION_CENTER.
        // That branch sets only gravity, so a width and animation set by an earlier bottom show
        // stay on the window.
        if (position == POSITION_BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        customDialog.show();
    }

    public Dialog getCustomDialog() {
        return customDialog;
    }

    public void dismiss() {
        customDialog.dismiss();
    }
}
