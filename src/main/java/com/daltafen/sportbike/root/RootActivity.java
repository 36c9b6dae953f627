/*
 * Shows three program pages in a ViewPager under a TabLayout, below a navigation bar whose left
 * item closes the screen and whose right item opens the share dialog. onCreate wires the
 * navigation bar and looks up the tab strip and pager. initViewPage then builds
 * MainViewPagerAdapter and gives each tab a custom view. A selection listener colors the selected
 * tab's custom view and clears the one being left, and a click on a custom view moves the pager.
 */
package com.daltafen.sportbike.root;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.base.DrawableLeftCenterButton;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.root.views.MainViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RootActivity extends BaseActivity {
    private DrawableLeftCenterButton fixedBtn;
    private DrawableLeftCenterButton heartBtn;
    private DrawableLeftCenterButton designBtn;
    private TextView navTitleTV;
    private FrameLayout mainView;
    /**
     * initMainView appends to this before initViewPage does, so the adapter's positions 0 to 2 map
     * to the fragments initMainView creates.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private int currentIndex;

    private TabLayout mTabLayout;
    private ViewPager mViewPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        final NavBar navBar = findViewById(R.id.nav_bar);
        navBar.showRightButton(false);
        navBar.navBarTitle.setText(getString(R.string.title_motion_program));
        navBar.navBarLeftItem.setText(getString(R.string.nav_back));
        navBar.navBarRightItem.setText(getString(R.string.nav_share));

        navBar.navBarLeftItem.setOnClickListener(v -> RootActivity.this.finish());
        navBar.navBarRightItem.setOnClickListener(v -> showShareDialog());

        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPage = findViewById(R.id.mViewPage);

        initNavView();
        initMainView();


        // Must run after the lookups above, since it attaches the adapter to mViewPage and the
        // tabs to mTabLayout.
        initViewPage();
    }

    private void initViewPage() {
        FixedProgramFragment fixedProgramFragment=new FixedProgramFragment();
        HeartRateControlFragment heartRateControlFragment=new HeartRateControlFragment();
        DesignMySelfFragment designMySelfFragment=new DesignMySelfFragment();

        fragmentList.add(fixedProgramFragment);
        fragmentList.add(heartRateControlFragment);
        fragmentList.add(designMySelfFragment);

        String[] titles=new String[]{getString(R.string.tab_1),getString(R.string.tab_2),getString(R.string.tab_3)};


        // The icon array is ordered fixed, heart rate, design, matching the fragment order and the
        // titles by index.
        MainViewPagerAdapter adapter=new MainViewPagerAdapter(getSupportFragmentManager(),this, fragmentList,new int[]{R.mipmap.root_fixed_white,R.mipmap.root_heartrate_white,R.mipmap.root_design_white}
        ,titles );

        mViewPage.setAdapter(adapter);

        // Creates one tab per adapter page and links selection both ways: picking a tab moves the
        // pager, and a page change selects its tab.
        mTabLayout.setupWithViewPager(mViewPage);

        // Selection is shown only through the custom view's background, so the null checks skip
        // tabs whose custom view is not set yet.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    v.setBackgroundResource(R.color.tab_selected);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each select() runs before that tab has a custom view, so the listener changes nothing,
        // but the pager follows: tabs 1 and 2 are selected in turn, leaving page 2. The bound of 3
        // must not exceed the page count, since getTabAt gives null for a missing tab.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.select();

            View view = adapter.getTabView(i);
            view.setOnClickListener(v -> mViewPage.setCurrentItem(tab.getPosition()));
            tab.setCustomView(view);
        }

        // Going back from page 2 selects tab 0, which now has its custom view, so the listener
        // colors tab 0 and clears tab 2's background.
        mViewPage.setCurrentItem(0);

    }

    public void initMainView() {
        FixedProgramFragment fixedProgramFragment = new FixedProgramFragment();
        HeartRateControlFragment heartRateControlFragment = new HeartRateControlFragment();
        DesignMySelfFragment designMySelfFragment = new DesignMySelfFragment();

        fragmentList.add(fixedProgramFragment);
        fragmentList.add(heartRateControlFragment);
        fragmentList.add(designMySelfFragment);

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

}
