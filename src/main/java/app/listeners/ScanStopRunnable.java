/*
 * Ends an LE scan for the device list activity. It clears the scanning flag, stops the scan with
 * the callback the activity holds, and rebuilds the options menu.
 */
package app.listeners;

import com.zalverex.bluetoothdata.ui.BluetoothDeviceListActivity;

public class ScanStopRunnable implements Runnable {

    public final BluetoothDeviceListActivity activity;

    public ScanStopRunnable(BluetoothDeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        BluetoothDeviceListActivity.setScanning(activity,false);
        BluetoothDeviceListActivity.getBluetoothAdapter(activity).stopLeScan(BluetoothDeviceListActivity.getLeScanCallback(activity));
        activity.invalidateOptionsMenu();
    }
}
