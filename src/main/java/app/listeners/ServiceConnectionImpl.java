/*
 * Binds the communication activity to BluetoothLeService. On connection it stores the service
 * taken from the local binder, initializes it, and asks it to connect to the activity's static
 * device address. On disconnection it clears the stored reference.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zalverex.bluetoothdata.service.BluetoothLeService;
import com.zalverex.bluetoothdata.ui.BluetoothCommunicationActivity;

public class ServiceConnectionImpl implements ServiceConnection {
    public final BluetoothCommunicationActivity activity;

    public ServiceConnectionImpl(BluetoothCommunicationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // Throws ClassCastException if the binder is not a BluetoothLeService.LocalBinder.
        BluetoothCommunicationActivity.setBluetoothLeService(activity, ((BluetoothLeService.LocalBinder) service).getService());
        if (!BluetoothCommunicationActivity.getBluetoothLeService(activity).initialize()) {
            Log.e(BluetoothCommunicationActivity.TAG, "Unable to initialize Bluetooth");
            activity.finish();
        }
        BluetoothCommunicationActivity.getBluetoothLeService(activity).connect(BluetoothCommunicationActivity.deviceAddress);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

        BluetoothCommunicationActivity.setBluetoothLeService(activity, null);
    }
}
