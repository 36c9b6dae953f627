/*
 * Shows the daily step screen: a navigation bar, a circular progress ring and a share action.
 * onCreate fills in the bar's labels and sets the ring to a fixed value. The right item opens the
 * share sheet and the left item closes the screen.
 */
package com.daltafen.sportbike.daystep;

import android.os.Bundle;
import android.view.View;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.daystep.views.DayStepCircleProgress;

public class DayStepActivity extends BaseActivity {

    private NavBar navBar;
    private DayStepCircleProgress circleProgressView;//今日进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_step);
        navBar = findViewById(R.id.nav_bar);
        // The right item still gets a label and a click listener below, even though
        // showRightButton is passed false here.
        navBar.showRightButton(false);
        navBar.navBarTitle.setText("");
        navBar.navBarLeftItem.setText(getString(R.string.nav_back));
        navBar.navBarRightItem.setText(getString(R.string.nav_share));

        circleProgressView = findViewById(R.id.circle_progress);
        // The ring reads progress as a percentage of a full circle, so 10 draws a 36-degree arc.
        circleProgressView.setProgress(10);

        navBar.navBarRightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        navBar.navBarLeftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to whatever screen is beneath it on the back stack.
                finish();
            }
        });


    }


    @Override
    public void showShareDialog() {
        // The base sheet, at the bottom and full width, gives each platform button its share.
        super.showShareDialog();
    }

}
