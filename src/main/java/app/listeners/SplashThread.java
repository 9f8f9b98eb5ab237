/*
 * Waits five seconds on its own thread. It then opens the device list if the stored Remember flag
 * is true, and the sign-in screen otherwise.
 */
package app.listeners;

import android.content.Intent;

import app.prefs.PrefsManager;
import com.zalverex.bluetoothdata.login.SignInActivity;
import com.zalverex.bluetoothdata.ui.BluetoothDeviceListActivity;
import com.zalverex.bluetoothdata.ui.MainActivity;

public class SplashThread extends Thread {
    public final MainActivity activity;

    public SplashThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (PrefsManager.getInstance(activity).prefs.getBoolean("Remember", false)) {
                activity.startActivity(new Intent(activity, BluetoothDeviceListActivity.class));
            } else {
                activity.startActivity(new Intent(activity, SignInActivity.class));

            }
        }
    }
}
