/*
 * Reads the device name and address from the launching intent, shows them, and binds
 * BluetoothLeService through ServiceConnectionImpl. GATT events come back as broadcasts to
 * ActivityBroadcastReceiver, which is registered only while the screen is resumed. The static
 * helpers take the activity as an argument so that code holding it can set connected, change the
 * state text, list services and show data. The options menu offers connect or disconnect according
 * to connected; both need bluetoothLeService, which is set through setBluetoothLeService and
 * cleared in onDestroy.
 */
package com.zalverex.bluetoothdata.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActivityBroadcastReceiver;
import app.listeners.ServiceConnectionImpl;
import app.uuids.BleUuids;

import com.zalverex.bluetoothdata.R;
import com.zalverex.bluetoothdata.service.BluetoothLeService;

import java.util.List;

/**
 * Connects to the chosen device through BluetoothLeService, lists its services, turns on the
 * RX/TX notifications and shows the data that arrives.
 */
public class BluetoothCommunicationActivity extends AppCompatActivity {

    public static final String TAG = "BluetoothCommunication";

    // Read by ServiceConnectionImpl when the service is bound.
    public static String deviceAddress;

    public TextView connectionStateView;
    public TextView servicesView;
    public TextView dataView;
    public BluetoothLeService bluetoothLeService;
    /**
     * Decides which of Connect and Disconnect the menu shows; it is changed only through
     * setConnected.
     */
    public boolean connected = false;
    /**
     * Both helpers are built with this activity while it is still being constructed, before
     * onCreate runs.
     */
    public ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this);
    public ActivityBroadcastReceiver gattUpdateReceiver = new ActivityBroadcastReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        Intent intent = getIntent();
        // Static, so it is shared by all instances and holds the address of the last opened
        // device.
        deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        ((TextView) findViewById(R.id.tv_device_name)).setText(intent.getStringExtra("DEVICE_NAME"));
        ((TextView) findViewById(R.id.tv_device_address)).setText(deviceAddress);
        connectionStateView = findViewById(R.id.tv_connection_state);
        servicesView = findViewById(R.id.tv_gatt_services);
        dataView = findViewById(R.id.tv_data);

        // BIND_AUTO_CREATE starts the service if needed; the binding lasts until onDestroy, and
        // the service's onUnbind then closes the GATT.
        bindService(new Intent(this, BluetoothLeService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The four actions are the ones the service's events are sent as; while the screen is
        // paused the receiver is unregistered and misses them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        registerReceiver(gattUpdateReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(gattUpdateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding lets the service release the GATT; the reference is then cleared so nothing
        // calls into the unbound service.
        unbindService(serviceConnection);
        bluetoothLeService = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_connect, menu);
        // Exactly one item is visible; e.g. with connected true only Disconnect shows.
        menu.findItem(R.id.menu_connect).setVisible(!connected);
        menu.findItem(R.id.menu_disconnect).setVisible(connected);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_connect:
                // bluetoothLeService is null until the binding has arrived, so the menu needs the
                // service connected first.
                bluetoothLeService.connect(deviceAddress);
                return true;
            case R.id.menu_disconnect:
                bluetoothLeService.disconnect();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void setConnected(BluetoothCommunicationActivity activity, boolean connected) {
        activity.connected = connected;
    }

    public static void updateConnectionState(BluetoothCommunicationActivity activity, int resourceId) {
        activity.connectionStateView.setText(resourceId);
    }

    /**
     * Lists each service, and its characteristics indented, by the names in BleUuids, and turns on
     * notifications of the RX/TX characteristic.
     */
    public static void displayGattServices(BluetoothCommunicationActivity activity, List<BluetoothGattService> services) {
        // Null when the service has no GATT; the services view then keeps its previous text.
        if (services == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (BluetoothGattService service : services) {
            // E.g. a service with one known and one unknown characteristic gives its name line,
            // then two lines indented by two spaces, the second reading the unknown string.
            text.append(activity.nameOf(service.getUuid().toString())).append('\n');
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                String uuid = characteristic.getUuid().toString();
                text.append("  ").append(activity.nameOf(uuid)).append('\n');
                // Compared as strings, so BleUuids.rxTxUuid must be in the lowercase form that
                // UUID.toString produces.
                if (uuid.equals(BleUuids.rxTxUuid)) {
                    // Notifications are switched on while the list is built; each matching
                    // characteristic issues its own descriptor write.
                    activity.bluetoothLeService.setCharacteristicNotification(characteristic, true);
                }
            }
        }
        // Replaces the text rather than appending, so a second call shows only the latest list.
        activity.servicesView.setText(text);
    }

    /**
     * Serves service and characteristic UUIDs alike from BleUuids.serviceNames; a missing key
     * falls back to R.string.unknown.
     */
    public final String nameOf(String uuid) {
        String name = BleUuids.serviceNames.get(uuid);
        return name != null ? name : getString(R.string.unknown);
    }

    public static BluetoothLeService getBluetoothLeService(BluetoothCommunicationActivity activity) {
        return activity.bluetoothLeService;
    }

    public static void setBluetoothLeService(BluetoothCommunicationActivity activity, BluetoothLeService service) {
        activity.bluetoothLeService = service;
    }

    public static void displayData(BluetoothCommunicationActivity activity, String data) {
        activity.dataView.setText(data);
    }
}
