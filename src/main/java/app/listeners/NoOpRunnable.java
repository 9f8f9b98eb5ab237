/*
 * A Runnable whose constructor ignores its activity argument and whose run does nothing.
 */
package app.listeners;

import com.zalverex.bluetoothdata.ui.BluetoothCommunicationActivity;

public class NoOpRunnable implements Runnable {


    public NoOpRunnable(BluetoothCommunicationActivity activity) {

    }


    @Override
    public void run() {
    }
}
