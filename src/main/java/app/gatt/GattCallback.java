/*
 * Receives Bluetooth GATT events for a BluetoothLeService and turns them into named broadcast
 * actions through the service's static helpers. A new connection is recorded on the service,
 * broadcast, and followed by service discovery. A successful discovery broadcasts that services
 * are ready. Successful reads and characteristic changes are both forwarded with the
 * characteristic as a data-available update.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.zalverex.bluetoothdata.service.BluetoothLeService;

public class GattCallback extends BluetoothGattCallback {


    /**
     * Service whose state and broadcasts these callbacks update; it is set once in the
     * constructor.
     */
    public final BluetoothLeService bluetoothLeService;
    public GattCallback(BluetoothLeService bluetoothLeService) {

        this.bluetoothLeService=bluetoothLeService;
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String intentAction;
        // Other states, such as connecting or disconnecting, match neither branch and cause no
        // broadcast or state change.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
            // The state is stored before the broadcast is sent, so the service already holds it
            // when the action goes out.
            BluetoothLeService.setConnectionState(bluetoothLeService,BluetoothProfile.STATE_CONNECTED);
            BluetoothLeService.sendAction(bluetoothLeService,intentAction);
            Log.i(BluetoothLeService.TAG, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Log.i(BluetoothLeService.TAG, "Attempting to start service discovery:" +
                    BluetoothLeService.getGatt(bluetoothLeService).discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
            BluetoothLeService.setConnectionState(bluetoothLeService,BluetoothProfile.STATE_DISCONNECTED);
            Log.i(BluetoothLeService.TAG, "Disconnected from GATT server.");
            BluetoothLeService.sendAction(bluetoothLeService,intentAction);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // On failure only a warning with the status code is logged, and listeners get no
        // services-discovered action.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothLeService.sendAction(bluetoothLeService,"com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothLeService.sendCharacteristicUpdate(bluetoothLeService, "com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }
    }

    /**
     * Notifications arrive with no status argument, so every change is forwarded under the same
     * action as a successful read.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        BluetoothLeService.sendCharacteristicUpdate(bluetoothLeService, "com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
    }
}
