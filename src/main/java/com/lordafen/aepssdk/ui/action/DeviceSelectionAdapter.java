/*
 * Shows Device items in a RecyclerView, one row per list entry, and hands the tapped row's Device
 * to a listener. Rows are inflated from item_device_selection and bound by position to the device
 * name. The list is held by reference, so changes to it appear only after the adapter is notified.
 */
package com.lordafen.aepssdk.ui.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.Device;

import java.util.List;

public final class DeviceSelectionAdapter extends RecyclerView.Adapter<DeviceSelectionAdapter.DeviceViewHolder> {
    public final Context context;
    public final List<Device> devices;
    public final DeviceSelectionListener listener;

    public interface DeviceSelectionListener {
        void onDeviceSelected(Device device);
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public DeviceViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.deviceImageView);
            this.nameView = view.findViewById(R.id.deviceNameTextView);
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }

    public DeviceSelectionAdapter(Context context, List<Device> devices, DeviceSelectionListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_selection, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return devices.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        Device device = devices.get(position);
        holder.getNameView().setText(device.getDevice_name());

        // The lambda captures this position's Device, so a recycled row replaces its click
        // listener with the new item on each bind.
        holder.itemView.setOnClickListener(view -> {
            listener.onDeviceSelected(device);
        });
    }
}
