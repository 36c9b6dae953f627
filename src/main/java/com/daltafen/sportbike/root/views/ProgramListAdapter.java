/*
 * Backs every program page: a fragment builds one with its names, and optionally per-row images
 * and colours, then calls createView to get the page. onBindViewHolder fills each row by position
 * and attaches the tap that starts BluetoothActivity.
 */
package com.daltafen.sportbike.root.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltafen.sportbike.BluetoothActivity;
import com.daltafen.sportbike.R;

import java.util.List;

/**
 * Rows of one program page. A tap opens BluetoothActivity with the page's "from" code
 * (0 fixed, 1 heart rate, 2 custom) and the row position, which it sends as the program jump.
 */
public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ProgramItemView> {

    /**
     * Passed unchanged as INTENT_FROM on every tap from this page.
     */
    private final int from;
    private final List<String> names;
    // Mipmap and colour resource ids per row; null shows no image and keeps the layout's text colour.
    private final int[] images;
    /**
     * When given, images and textColors must be at least as long as names, or binding a row
     * throws.
     */
    private final int[] textColors;

    public ProgramListAdapter(int from, List<String> names) {
        this(from, names, null, null);
    }

    public ProgramListAdapter(int from, List<String> names, int[] images, int[] textColors) {
        this.from = from;
        this.names = names;
        this.images = images;
        this.textColors = textColors;
    }

    /**
     * Inflates fragment_program_list and shows this adapter in its list.
     */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_program_list, container, false);
        RecyclerView listView = view.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The layout manager has to be set before the list can lay out any rows.
        listView.setAdapter(this);
        return view;
    }

    @NonNull
    @Override
    public ProgramItemView onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_program, viewGroup, false);
        return new ProgramItemView(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramItemView holder, final int position) {
        Context context = holder.itemView.getContext();
        holder.nameTV.setText(names.get(position));
        // Visibility is only ever set to visible, so without images the ImageView keeps whatever
        // visibility item_program gives it.
        if (images != null) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(images[position]);
        }
        if (textColors != null) {
            // The array holds colour resource ids, which ContextCompat turns into colour values
            // here.
            holder.nameTV.setTextColor(ContextCompat.getColor(context, textColors[position]));
        }
        // The listener is set again on every bind, so a recycled row always carries its current
        // position.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), BluetoothActivity.class);
            intent.putExtra(BluetoothActivity.INTENT_FROM, from);
            // A zero-based row index, not the program's displayed number.
            intent.putExtra(BluetoothActivity.INTENT_DATA, position);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Only names decides the row count.
        return names.size();
    }

    public static class ProgramItemView extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameTV;

        public ProgramItemView(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.program_image);
            // The views are looked up once per holder and then reused each time the row is
            // rebound.
            nameTV = itemView.findViewById(R.id.program_name);
        }
    }
}
