/*
 * Drives the device list and communication screens against Robolectric's shadow Bluetooth adapter,
 * devices and GATT, with the adapter enabled before each test. The scan test feeds the registered
 * scan callback by hand and checks de-duplication, the timed stop, the menu and the intent a
 * tapped card opens. The communication test lets the service bind and connect, then plays the
 * device's side by offering services, reporting the connection and sending a notification, and
 * reads the results from the screen's views and menu.
 */
package com.zalverex.bluetoothdata.ui;

import static android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.uuids.BleUuids;

import com.zalverex.bluetoothdata.R;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    final Application app = RuntimeEnvironment.getApplication();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void enableBluetooth() {
        // Enabled before each test so both screens find Bluetooth switched on.
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void scanShowsEachNamedDeviceOnceStopsAfterThePeriodAndOpensATappedOne() {
        BluetoothDeviceListActivity activity = Robolectric.buildActivity(BluetoothDeviceListActivity.class).setup().get();
        // The scan started in onResume, so exactly one callback is registered.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        BluetoothDevice module = device("00:11:22:33:44:55", "HM-10");
        scan.onLeScan(module, -40, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:66", "Sensor"), -60, new byte[0]);
        // The same device again with another signal strength must not add a second card.
        scan.onLeScan(module, -41, new byte[0]);
        // A device without a name must not be listed.
        scan.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:77"), -70, new byte[0]);

        RecyclerView list = activity.deviceListView;
        // Measured and laid out by hand so the RecyclerView creates its child views; 2 children
        // means the repeat and the unnamed device were left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(0);
        assertEquals("HM-10", ((TextView) card.findViewById(R.id.tv_ble_Name)).getText().toString());
        // While scanning only Stop is shown.
        assertTrue(menuOf(activity).findItem(R.id.menu_stop).isVisible());

        // Advancing the clock by SCAN_PERIOD runs the posted stop, which must remove the scan
        // callback and bring Scan back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BluetoothDeviceListActivity.SCAN_PERIOD));
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertTrue(menuOf(activity).findItem(R.id.menu_scan).isVisible());

        // The card still opens the communication screen after the scan has ended, with the
        // device's name and address as extras.
        card.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BluetoothCommunicationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("HM-10", opened.getStringExtra("DEVICE_NAME"));
        assertEquals("00:11:22:33:44:55", opened.getStringExtra("DEVICE_ADDRESS"));
    }

    @Test
    public void communicationConnectsListsServicesShowsNotifiedDataAndDisconnects() {
        BluetoothDevice module = device("00:11:22:33:44:55", "HM-10");
        Intent intent = new Intent(app, BluetoothCommunicationActivity.class)
                .putExtra("DEVICE_NAME", "HM-10").putExtra("DEVICE_ADDRESS", "00:11:22:33:44:55");
        BluetoothCommunicationActivity activity = Robolectric.buildActivity(BluetoothCommunicationActivity.class, intent).setup().get();
        // The service's binder arrives, and the service connects to the device.
        shadowOf(Looper.getMainLooper()).idle();
        // The first GATT opened on this device is the one the service made in connect.
        BluetoothGatt gatt = shadowOf(module).getBluetoothGatts().get(0);

        // The module offers its serial service with the RX/TX characteristic and one more.
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rxTx = new BluetoothGattCharacteristic(UUID.fromString(BleUuids.rxTxUuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        rxTx.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleUuids.descriptorUuid), 0));
        serial.addCharacteristic(rxTx);
        // A characteristic missing from BleUuids.serviceNames, which must be listed as Unknown.
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb"), 0, 0));
        shadowOf(gatt).addDiscoverableService(serial);
        // Marks rxTx as allowed to notify, so the service's request to enable notifications is
        // accepted.
        shadowOf(gatt).allowCharacteristicNotification(rxTx);

        // Reporting the connection sets off the steps that end in the state text, service list and
        // descriptor write checked below.
        shadowOf(gatt).notifyConnection("00:11:22:33:44:55");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connected", activity.connectionStateView.getText().toString());
        // Characteristics are indented by two spaces under their service; the last UUID falls back
        // to the unknown string.
        assertEquals("HM 10 Serial\n  RX/TX data\n  Unknown\n", activity.servicesView.getText().toString());
        // The last descriptor write must be the enable value from setCharacteristicNotification.
        assertArrayEquals(ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        assertFalse(menuOf(activity).findItem(R.id.menu_connect).isVisible());

        // sendCharacteristicUpdate reads the characteristic's own value, so the value is set here
        // as well as passed to the callback.
        rxTx.setValue("hello".getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rxTx, "hello".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", activity.dataView.getText().toString());

        // Calls the menu handler directly; the state text and menu change only after the looper
        // delivers the resulting broadcast.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_disconnect));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disconnected", activity.connectionStateView.getText().toString());
        assertTrue(menuOf(activity).findItem(R.id.menu_connect).isVisible());
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static Menu menuOf(android.app.Activity activity) {
        // A fresh fake menu each time, filled by the activity, so item visibility reflects its
        // current flag.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }
}
