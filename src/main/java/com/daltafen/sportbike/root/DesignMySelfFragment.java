/*
 * Builds the custom-program page by taking the names of ProgramDesignSelf's "U" list and handing
 * them to a ProgramListAdapter with code 2.
 */
package com.daltafen.sportbike.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.entity.ProgramDesignSelf;
import com.daltafen.sportbike.root.views.ProgramListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the four user-designed programs (U1 to U4).
 */
public class DesignMySelfFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        // The order of this list is the row order, so row 0 is the first design and its position
        // is what a tap sends.
        for (ProgramDesignSelf program : ProgramDesignSelf.getInitData("U")) {
            names.add(program.name);
        }
        // This adapter has no images or colours, so every row uses item_program's own text
        // styling.
        return new ProgramListAdapter(2, names).createView(inflater, container);
    }
}
