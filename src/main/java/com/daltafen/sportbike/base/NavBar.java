package com.daltafen.sportbike.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltafen.sportbike.R;

/**
 * The title bar at the top of every screen: a left button, a centred title and a right button,
 * inflated from view_nav_bar. Screens set the texts and click listeners through the public fields.
 */
public class NavBar extends RelativeLayout {
    public TextView navBarTitle;
    public Button navBarLeftItem;
    public Button navBarRightItem;

    public NavBar(Context context) {
        this(context, null);
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_nav_bar, this);
        navBarTitle = findViewById(R.id.nav_title);
        navBarLeftItem = findViewById(R.id.nav_left_item);
        navBarRightItem = findViewById(R.id.nav_right_item);
    }

    /**
     * Shows or hides the right button. It is shown by default.
     */
    public void showRightButton(boolean show) {
        navBarRightItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
