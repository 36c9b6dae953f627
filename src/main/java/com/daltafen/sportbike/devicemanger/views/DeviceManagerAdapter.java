/*
 * A RecyclerView adapter that shows the name of each BLEDevice in a list and passes row taps on to
 * a listener. onCreateViewHolder inflates the item layout into a DeviceManagerItemView, and
 * onBindViewHolder fills in its name and attaches a click handler that sends the tapped view and
 * its device to OnClickItemClickListener. The constructor keeps the caller's list reference, so
 * later changes to that list show up once the adapter is notified. The listener must be set before
 * any row is tapped, because the click handler calls it directly.
 */
package com.daltafen.sportbike.devicemanger.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.ble.BLEDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list.
     */
    private List<BLEDevice> list = new ArrayList<>();
    private Context context;
    private OnClickItemClickListener onClickItemClickListener = null;

    public void setOnClickItemClickListener(OnClickItemClickListener onClickItemClickListener) {
        this.onClickItemClickListener = onClickItemClickListener;
    }

    public DeviceManagerAdapter(Context context, List<BLEDevice> lists) {
        this.context = context;
        this.list = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with false applies the parent's layout params without attaching the
        // view, because RecyclerView attaches rows itself.
        View item = inflater.inflate(R.layout.item_device_manager, viewGroup, false);
        return new DeviceManagerItemView(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only DeviceManagerItemView holders.
        DeviceManagerItemView holder = (DeviceManagerItemView) viewHolder;
        // Declared final so the click handler captures the device bound to this position at bind
        // time.
        final BLEDevice bleDevice = list.get(position);
        holder.deviceNameTV.setText(bleDevice.getDevName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItemClickListener.onClickItem(view, bleDevice);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DeviceManagerItemView extends RecyclerView.ViewHolder {
        public TextView deviceNameTV;

        public DeviceManagerItemView(@NonNull View itemView) {
            super(itemView);
            // Looks up the name view once per holder, so rebinding a recycled row does no view
            // search.
            deviceNameTV = itemView.findViewById(R.id.device_name);
        }
    }

    public interface OnClickItemClickListener {
        void onClickItem(View view, BLEDevice bleDevice);
    }
}
