/*
 * Opens BluetoothCommunicationActivity for the clicked device, passing its name and address as the
 * DEVICE_NAME and DEVICE_ADDRESS extras, and starts it from the adapter's context.
 */
package app.devices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalverex.bluetoothdata.ui.BluetoothCommunicationActivity;

public class DeviceClickListener implements View.OnClickListener {
  public final BluetoothDeviceAdapter adapter;
  public final BluetoothDevice device;
  public DeviceClickListener(BluetoothDeviceAdapter adapter, BluetoothDevice device) {
    this.adapter = adapter;
    this.device = device;
  }

  @Override
  public void onClick(View v) {
    // The adapter's context is read at click time, not when the listener was made.
    adapter.context.startActivity(new Intent(adapter.context, BluetoothCommunicationActivity.class).putExtra("DEVICE_NAME", device.getName()).putExtra("DEVICE_ADDRESS", device.getAddress()));
  }
}
