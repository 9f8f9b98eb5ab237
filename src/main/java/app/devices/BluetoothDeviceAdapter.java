/*
 * Shows Bluetooth devices in a RecyclerView. Each row is inflated from the scan list layout and
 * filled with the device's name and address. Its card gets a DeviceClickListener that opens the
 * communication screen for that device. The adapter keeps its context and device list in public
 * fields, which the click listener reads.
 */
package app.devices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalverex.bluetoothdata.R;

import java.util.List;

/**
 * Keeps the caller's list rather than a copy, so later changes to it change what getItemCount() and
 * onBindViewHolder() report.
 */
public class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.DeviceViewHolder> {
  public Context context;
  public List<BluetoothDevice> devices;

  public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> devices) {
    this.context = context;
    this.devices = devices;
  }
  
  @Override
  public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // Inflates through the context's layout inflater service. Passing parent with attachToRoot
    // false lets the layout params come from the parent without adding the view, since
    // RecyclerView adds it itself.
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.custom_scan_ble_list, parent, false);
    return new DeviceViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DeviceViewHolder holder, int index) {
    // RecyclerView passes an index below getItemCount(), which is the list's current size.
    BluetoothDevice device = devices.get(index);
    DeviceViewHolder.getDeviceNameView(holder).setText(device.getName());
    DeviceViewHolder.getDeviceAddressView(holder).setText(device.getAddress());
    // A new listener is set on every bind, so a recycled holder's card always opens the device
    // currently bound to it.
    DeviceViewHolder.getCardView(holder).setOnClickListener(new DeviceClickListener(this, device));
  }

  @Override
  public int getItemCount() {
    return devices.size();
  }
  
  public static class DeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView deviceNameView, deviceAddressView;
    public CardView cardView;
    public DeviceViewHolder(View view) {
      super(view);
      // The three views are looked up once per holder, so binding doesn't repeat findViewById.
      deviceNameView = view.findViewById(R.id.tv_ble_Name);
      deviceAddressView = view.findViewById(R.id.tv_ble_MAC);
      cardView = view.findViewById(R.id.ble_cardView);
    }

    public static TextView getDeviceNameView(DeviceViewHolder holder) {
      return holder.deviceNameView;
    }
    public static TextView getDeviceAddressView(DeviceViewHolder holder) {
      return holder.deviceAddressView;
    }
    public static CardView getCardView(DeviceViewHolder holder) {
      return holder.cardView;
    }
  }
}
