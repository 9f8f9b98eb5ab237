/*
 * Reports a failed Dexter permission request by showing a short toast through the main activity's
 * application context, without the error details.
 */
package app.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.zalverex.bluetoothdata.ui.MainActivity;

public class PermissionErrorHandler implements PermissionRequestErrorListener {

    public final MainActivity activity;

    public PermissionErrorHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(DexterError dexterError) {
        Toast.makeText(activity.getApplicationContext(), "Permission error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
