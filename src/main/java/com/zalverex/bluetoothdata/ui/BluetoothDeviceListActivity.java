/*
 * Scans while the screen is resumed: onResume starts a scan through scanLeDevice, and onPause, the
 * menu or the timed stop end it. Found devices go to the LeScanCallbackImpl built with this
 * activity. The static accessors expose the device list, adapter, list view, scan callback and
 * scanning flag, so code holding the activity can fill the list and stop the scan. The scanning
 * flag decides which of Scan and Stop the options menu shows, and every start or stop ends with
 * invalidateOptionsMenu.
 */
package com.zalverex.bluetoothdata.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devices.BluetoothDeviceAdapter;
import app.listeners.LeScanCallbackImpl;
import app.listeners.ScanStopRunnable;

import com.zalverex.bluetoothdata.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for BLE devices while shown and lists each named device once as a card; the scan stops
 * after SCAN_PERIOD.
 */
public class BluetoothDeviceListActivity extends AppCompatActivity {

    /**
     * Milliseconds: a scan stops by itself 10 seconds after it starts.
     */
    public static final long SCAN_PERIOD = 10000L;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * Reached through getDevices; nothing here clears it, so devices from earlier scans stay in
     * it.
     */
    public List<BluetoothDevice> devices = new ArrayList<>();
    public BluetoothDeviceAdapter deviceAdapter;
    public RecyclerView deviceListView;
    public boolean scanning;
    /**
     * Bound to the main looper, so the timed stop runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        deviceListView = findViewById(R.id.rv_devices);
        deviceListView.setLayoutManager(new LinearLayoutManager(this));

        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        leScanCallback = new LeScanCallbackImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        scanLeDevice(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanLeDevice(false);
    }

    public final void scanLeDevice(boolean enable) {
        if (enable) {
            // The timed stop is posted before the scan starts; each start posts another one, and
            // any stop removes all of them.
            handler.postDelayed(new ScanStopRunnable(this), SCAN_PERIOD);
            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            // A null token removes every pending callback and message on this handler, so a timed
            // stop cannot fire after an early stop.
            handler.removeCallbacksAndMessages(null);
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        // Makes the system build the menu again, so Scan and Stop follow the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        // Exactly one of the two items is visible; e.g. while scanning only Stop shows.
        menu.findItem(R.id.menu_scan).setVisible(!scanning);
        menu.findItem(R.id.menu_stop).setVisible(scanning);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_scan:
                scanLeDevice(true);
                return true;
            case R.id.menu_stop:
                scanLeDevice(false);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static List<BluetoothDevice> getDevices(BluetoothDeviceListActivity activity) {
        return activity.devices;
    }

    public static void setDeviceAdapter(BluetoothDeviceListActivity activity, BluetoothDeviceAdapter adapter) {
        activity.deviceAdapter = adapter;
    }

    public static BluetoothDeviceAdapter getDeviceAdapter(BluetoothDeviceListActivity activity) {
        return activity.deviceAdapter;
    }

    public static RecyclerView getDeviceListView(BluetoothDeviceListActivity activity) {
        return activity.deviceListView;
    }

    /**
     * Changes only the flag; the scan itself and the menu are left as they are.
     */
    public static void setScanning(BluetoothDeviceListActivity activity, boolean scanning) {
        activity.scanning = scanning;
    }

    public static BluetoothAdapter getBluetoothAdapter(BluetoothDeviceListActivity activity) {
        return activity.bluetoothAdapter;
    }

    public static BluetoothAdapter.LeScanCallback getLeScanCallback(BluetoothDeviceListActivity activity) {
        return activity.leScanCallback;
    }
}
