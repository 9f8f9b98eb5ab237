/*
 * Collects named devices found during a Bluetooth LE scan into the list activity's device list,
 * and refreshes its list view after each scan result.
 */
package app.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.devices.BluetoothDeviceAdapter;
import com.zalverex.bluetoothdata.ui.BluetoothDeviceListActivity;

public class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {

    public final BluetoothDeviceListActivity activity;

    public LeScanCallbackImpl(BluetoothDeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLeScan(final BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
        // Skips devices already in the list and devices with no advertised name, so each named
        // device is listed once.
        if (!BluetoothDeviceListActivity.getDevices(activity).contains(bluetoothDevice) && bluetoothDevice.getName() != null)
            BluetoothDeviceListActivity.getDevices(activity).add(bluetoothDevice);
        // A new adapter is built and attached on every scan result, even when no device was added.
        BluetoothDeviceListActivity.setDeviceAdapter(activity, new BluetoothDeviceAdapter(activity, BluetoothDeviceListActivity.getDevices(activity)));
        BluetoothDeviceListActivity.getDeviceListView(activity).setAdapter(BluetoothDeviceListActivity.getDeviceAdapter(activity));
        BluetoothDeviceListActivity.getDeviceAdapter(activity).notifyDataSetChanged();
    }
}
