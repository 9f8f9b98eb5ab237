/*
 * Receives the GATT broadcast actions and applies each one to the BluetoothCommunicationActivity
 * it was built with. Connect and disconnect update the activity's connected flag, its status text
 * and its options menu. Service discovery shows the bound service's supported services, and data
 * updates show the intent's string extra.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalverex.bluetoothdata.R;
import com.zalverex.bluetoothdata.ui.BluetoothCommunicationActivity;

public class ActivityBroadcastReceiver extends BroadcastReceiver {

    public final BluetoothCommunicationActivity activity;

    public ActivityBroadcastReceiver(BluetoothCommunicationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            BluetoothCommunicationActivity.setConnected(activity,true);
            BluetoothCommunicationActivity.updateConnectionState(activity,R.string.connected);
            // Asks the activity to rebuild its options menu now that the connected flag has
            // changed.
            activity.invalidateOptionsMenu();
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            BluetoothCommunicationActivity.setConnected(activity,false);
            BluetoothCommunicationActivity.updateConnectionState(activity,R.string.disconnected);
            activity.invalidateOptionsMenu();
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            // Reads the services from the activity's bound service, so a service reference must be
            // set when this action arrives.
            BluetoothCommunicationActivity.displayGattServices(activity,BluetoothCommunicationActivity.getBluetoothLeService(activity).getSupportedGattServices());
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            BluetoothCommunicationActivity.displayData(activity,intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
        }
    }
}
