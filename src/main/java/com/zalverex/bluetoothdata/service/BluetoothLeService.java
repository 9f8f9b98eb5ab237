/*
 * A bound service: an activity gets the instance through LocalBinder, calls initialize to fetch
 * the adapter, then connect to open a GATT client whose events go to a GattCallback built with
 * this service. The static helpers take the service as an argument, so code holding only a
 * reference can set connectionState, read the GATT and send broadcasts. The single bluetoothGatt
 * is reused by connect, dropped from the link by disconnect and released by close; unbinding also
 * releases it.
 */
package com.zalverex.bluetoothdata.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.gatt.GattCallback;
import app.uuids.BleUuids;

import java.util.List;
import java.util.UUID;

/**
 * Holds the GATT connection to one BLE device; GattCallback turns its events into the
 * com.example.bluetooth.le.ACTION_* broadcasts.
 */
public class BluetoothLeService extends Service {

    public static final String TAG = "BluetoothLeService";

    /**
     * One binder per service; getService returns the outer instance directly, which works only for
     * clients in the same process.
     */
    public final IBinder binder = new LocalBinder();
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    /**
     * Changed to CONNECTING by connect and otherwise only through setConnectionState.
     */
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The GATT is released when the activity unbinds.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must succeed before connect; it returns false when the system has no Bluetooth manager or no
     * adapter, and connect then refuses every address.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // A known connection is reused; otherwise a new one is made with the device.
        if (bluetoothGatt != null) {
            // Returns what the existing GATT reports and leaves connectionState as it is.
            return bluetoothGatt.connect();
        }
        // autoConnect is false, so the platform makes one direct connection attempt instead of
        // waiting for the device to come into range.
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, new GattCallback(this));
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // True means only that the attempt was started; the outcome arrives later on the callback.
        return true;
    }

    /**
     * Keeps the GATT object, so a later connect reuses it; only close drops it.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * Releases the client and clears the field, so the next connect builds a new GATT with a new
     * callback.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null before connect or after close; otherwise the services the GATT knows, which stays
        // empty until service discovery has finished.
        return bluetoothGatt == null ? null : bluetoothGatt.getServices();
    }

    /**
     * Turns notifications of the characteristic on or off, locally and in the device's client
     * configuration descriptor.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Must only be called while a GATT is open. This enables local delivery of notifications;
        // the descriptor write below is what asks the device to send them.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BleUuids.descriptorUuid));
        // A characteristic without the configuration descriptor is changed locally only and
        // nothing is written to the device.
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // The write is asynchronous; its result arrives on the GATT callback.
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public static void setConnectionState(BluetoothLeService service, int state) {
        service.connectionState = state;
    }

    public static void sendAction(BluetoothLeService service, String action) {
        // The broadcast carries only the action, so receivers tell events apart by it alone.
        service.sendBroadcast(new Intent(action));
    }

    public static BluetoothGatt getGatt(BluetoothLeService service) {
        return service.bluetoothGatt;
    }

    public static void sendCharacteristicUpdate(BluetoothLeService service, String action,
                                                BluetoothGattCharacteristic characteristic) {
        // The value is sent as text.
        Intent intent = new Intent(action);
        // The raw bytes are decoded with the platform's default charset; e.g. the five bytes of
        // "hello" arrive as the extra "hello".
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", new String(characteristic.getValue()));
        service.sendBroadcast(intent);
    }
}
