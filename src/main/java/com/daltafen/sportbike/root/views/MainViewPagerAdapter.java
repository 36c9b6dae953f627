/*
 * Serves fragments by position and builds matching custom tab views from a layout, a title and a
 * left icon. The title count sets the page count, and fragments and images are read by the same
 * index, so each must cover that many entries.
 */
package com.daltafen.sportbike.root.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.base.DrawableLeftCenterButton;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<BaseFragment> fragments;
    private int[] images;
    private String[] tabTitles;

    //底部布局id
    private int layoutId=R.layout.item_tab_main;


    public MainViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments,int layoutId,int[] images
            ,String[] tabTitles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.images = images;
        this.tabTitles = tabTitles;

        // A layoutId of 0 keeps the default item_tab_main layout.
        this.layoutId=layoutId!=0?layoutId:this.layoutId;
    }

    public MainViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments,int[] images
            ,String[] tabTitles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.images = images;
        this.tabTitles = tabTitles;
    }





    /**
     * 使用 layoutId 布局生成 Tab View。
     */
    public View getTabView(int position) {
        // Inflated without a parent, so the view stays unattached until the caller places it.
        View view= LayoutInflater.from(context).inflate(layoutId,null);

        // With no titles the view keeps the layout's own content and images is not read.
        if (tabTitles!=null) {
            DrawableLeftCenterButton btn=view.findViewById(R.id.btn);
            btn.setText(tabTitles[position]);
            Drawable drawable=context.getResources().getDrawable(images[position]);
            // setCompoundDrawables needs bounds set on the drawable, so the icon is sized to its
            // minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            btn.setCompoundDrawables(drawable,null,null,null);
        }


        return view;
    }


    @Override
    public int getCount() {
        // tabTitles must be non-null here, and getItem needs fragments to hold at least this many
        // entries.
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
