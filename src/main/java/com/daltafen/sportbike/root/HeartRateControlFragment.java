/*
 * Builds the heart-rate page from ProgramHeartRate's "HR " list, splitting each zone into three
 * parallel collections that the adapter reads by the same row position.
 */
package com.daltafen.sportbike.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.entity.ProgramHeartRate;
import com.daltafen.sportbike.root.views.ProgramListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the three heart-rate zones, each with its image and text colour.
 */
public class HeartRateControlFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<ProgramHeartRate> zones = ProgramHeartRate.getInitData("HR ");
        List<String> names = new ArrayList<>();
        // Both arrays are sized from zones, so images[i] and textColors[i] always belong to
        // names.get(i).
        int[] images = new int[zones.size()];
        int[] textColors = new int[zones.size()];
        for (int i = 0; i < zones.size(); i++) {
            names.add(zones.get(i).name);
            images[i] = zones.get(i).image;
            textColors[i] = zones.get(i).textColor;
        }
        // Code 1 makes a tap send the zone's position.
        return new ProgramListAdapter(1, names, images, textColors).createView(inflater, container);
    }
}
