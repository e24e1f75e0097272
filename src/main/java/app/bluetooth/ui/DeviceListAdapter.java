/*
 * Backs the device selection dialog with scanned entries, keeping each address only once.
 * addDevice checks its own list before adding to both lists. The overridden getItem, getCount and
 * getView read only that own list.
 */
package app.bluetooth.ui;

import device.DeviceEntry;

import app.btbutton.res.BtButtonLayoutIds;
import btbutton.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<DeviceEntry> {
    /**
     * Holds a separate list from the one passed to the superclass. getItem and getCount read only
     * this list, and clearDevices empties both lists.
     */
    private final List<DeviceEntry> devices = new ArrayList<>();

    public DeviceListAdapter(Context context, ArrayList<DeviceEntry> devices) {
        super(context, BtButtonLayoutIds.item_device, devices);
    }

    public void addDevice(DeviceEntry deviceEntry) {
        for (DeviceEntry d : devices) {
            // Duplicates are found by exact address equality, so a device reported several times
            // in one scan stays a single row.
            if (d.getAddress().equals(deviceEntry.getAddress())) {
                return;
            }
        }
        devices.add(deviceEntry);
        setNotifyOnChange(true);
        add(deviceEntry);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists and refreshes the views, so a new scan starts with no rows.
     */
    public void clearDevices(){
        devices.clear();
        clear();
        notifyDataSetChanged();
    }

    @Override
    public DeviceEntry getItem(int position) {
        return devices.get(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; otherwise it inflates the item layout without
        // attaching it to the parent.
        View view = convertView == null ? LayoutInflater.from(parent.getContext()).inflate(BtButtonLayoutIds.item_device,parent,false) : convertView;
        // With an empty list, the row is returned unfilled.
        if (devices.size() > 0) {
            DeviceEntry entry = devices.get(position);
            TextView name = view.findViewById(ViewIds.tv_name);
            TextView address = view.findViewById(ViewIds.tv_address);
            // Name and address are trimmed only for display; the stored entry keeps the raw text.
            name.setText(entry.getName().trim());
            address.setText(entry.getAddress().trim());
        }
        return view;
    }
}
