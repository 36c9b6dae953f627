/*
 * Shows the game screen layout under a navigation bar whose title and right button are hidden and
 * whose left item, labelled back, finishes the activity when tapped.
 */
package com.daltafen.sportbike.game;

import android.os.Bundle;
import android.view.View;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;

public class GameActivity extends BaseActivity {
  private NavBar navBar;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_game);
    navBar = this.findViewById(R.id.nav_bar);
    navBar.showRightButton(false);
    navBar.navBarTitle.setVisibility(View.GONE);
    navBar.navBarLeftItem.setText(getString(R.string.nav_back));
    navBar.navBarLeftItem.setOnClickListener(v -> GameActivity.this.finish());
  }
}
