/*
 * Shows three program pages in one container and switches them with three bottom buttons instead
 * of a pager. onCreate sets up the navigation bar. initMainView then creates the fragments, puts
 * the first in the container and wires the buttons. A click calls setTabBarIndexSelected, which
 * hides the shown fragment and shows or first adds the chosen one, and then changeBotItemChecked,
 * which colors that button. currentIndex holds the index of the fragment now shown and must stay
 * in step with the container.
 */
package com.daltafen.sportbike.root;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.base.DrawableLeftCenterButton;
import com.daltafen.sportbike.base.NavBar;

import java.util.ArrayList;
import java.util.List;

public class RootOldActivity extends BaseActivity {
    private DrawableLeftCenterButton fixedBtn;
    private DrawableLeftCenterButton heartBtn;
    private DrawableLeftCenterButton designBtn;
    private TextView navTitleTV;
    private FrameLayout mainView;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_old);
        final NavBar navBar = findViewById(R.id.nav_bar);
        navBar.showRightButton(false);
        navBar.navBarTitle.setText("运动程式");
        navBar.navBarLeftItem.setText(getString(R.string.nav_back));
        navBar.navBarRightItem.setText(getString(R.string.nav_share));

        navBar.navBarLeftItem.setOnClickListener(v -> RootOldActivity.this.finish());
        navBar.navBarRightItem.setOnClickListener(v -> showShareDialog());

        initNavView();
        initMainView();
    }

    /**
     * Must run after setContentView, since it looks up the container and the three buttons.
     */
    public void initMainView() {
        FixedProgramFragment fixedProgramFragment = new FixedProgramFragment();
        HeartRateControlFragment heartRateControlFragment = new HeartRateControlFragment();
        DesignMySelfFragment designMySelfFragment = new DesignMySelfFragment();

        fragmentList.add(fixedProgramFragment);
        fragmentList.add(heartRateControlFragment);
        fragmentList.add(designMySelfFragment);

        mainView = findViewById(R.id.root_main_view);
        // Only the first page is added at start. currentIndex starts at 0 to match it, and the
        // other pages are added the first time they are selected. replace drops the pages that a
        // recreated activity gets back from its saved state, which fragmentList does not hold.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_main_view, fragmentList.get(0)).commit();

        fixedBtn = findViewById(R.id.root_fixed_program_btn);
        heartBtn = findViewById(R.id.root_heart_rate_btn);
        designBtn = findViewById(R.id.root_design_btn);
        fixedBtn.setOnClickListener(new BtnOnClickListener());
        heartBtn.setOnClickListener(new BtnOnClickListener());
        designBtn.setOnClickListener(new BtnOnClickListener());
        changeBotItemChecked(0);
    }

    /**
     * All three backgrounds are cleared first so only the chosen button stays colored; a position
     * outside 0 to 2 leaves all three transparent.
     */
    public void changeBotItemChecked(int position) {
        fixedBtn.setBackgroundColor(Color.TRANSPARENT);
        heartBtn.setBackgroundColor(Color.TRANSPARENT);
        designBtn.setBackgroundColor(Color.TRANSPARENT);
        if (position == 0) {
            fixedBtn.setBackgroundResource(R.color.tab_selected);
        } else if (position == 1) {
            heartBtn.setBackgroundResource(R.color.tab_selected);
        } else if (position == 2) {
            designBtn.setBackgroundResource(R.color.tab_selected);
        }
    }

    /**
     * Uses hide and show instead of replace, so a page added once keeps its view and state.
     * Example: going from 0 to 2 the first time hides page 0 and adds page 2; going back to 0
     * hides page 2 and shows page 0, added at start. index must be 0 to 2.
     */
    public void setTabBarIndexSelected(int index) {
        if (currentIndex == index) { //避免重复切换
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragmentList.get(currentIndex));
        if (!fragmentList.get(index).isAdded()) {
            transaction.add(R.id.root_main_view, fragmentList.get(index)).
                    show(fragmentList.get(index));
        } else {
            transaction.show(fragmentList.get(index));
        }
        transaction.commit();
        // Recording the shown page is what lets the next call hide the right fragment and skip a
        // click on the current button.
        currentIndex = index;
    }

    /**
     * Makes the left navigation button close the activity.
     */
    public void initNavView() {
        navTitleTV = findViewById(R.id.nav_title);
        Button leftBtn = findViewById(R.id.nav_left_item);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps each bottom button's id to its page index; every click both switches the page and
     * recolors the buttons, and other ids do nothing.
     */
    public class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.root_fixed_program_btn:
                    setTabBarIndexSelected(0);
                    changeBotItemChecked(0);
                    break;
                case R.id.root_heart_rate_btn:
                    setTabBarIndexSelected(1);
                    changeBotItemChecked(1);
                    break;
                case R.id.root_design_btn:
                    setTabBarIndexSelected(2);
                    changeBotItemChecked(2);
                    break;
                default:
                    break;
            }
        }

    }
}
