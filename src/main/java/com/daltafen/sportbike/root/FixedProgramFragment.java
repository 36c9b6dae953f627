/*
 * Builds the fixed-program page from ProgramFixed's "P" list for the item in MyApplication.item,
 * so the row count follows whichever item is stored when the view is created.
 */
package com.daltafen.sportbike.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.entity.ProgramFixed;
import com.daltafen.sportbike.root.views.ProgramListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fixed programs of the current device item (P-1 to P-10, or P-14).
 */
public class FixedProgramFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        // The item is read each time the view is built, so a device change shows up on the next
        // onCreateView.
        for (ProgramFixed program : ProgramFixed.getInitData(MyApplication.item, "P")) {
            names.add(program.name);
        }
        // Code 0 means a tap sends the row position, so row 0 stands for P-1.
        return new ProgramListAdapter(0, names).createView(inflater, container);
    }
}
