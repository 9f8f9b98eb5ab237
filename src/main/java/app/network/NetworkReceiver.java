/*
 * Tracks connectivity from broadcasts: each intent re-reads the active network and stores whether
 * one exists in the public connected flag.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

public class NetworkReceiver extends BroadcastReceiver {

    public ConnectivityManager mConnectivityManager;
    public boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 23 this branch is skipped, so connected keeps its earlier value, which is
        // false if it was never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connected = mConnectivityManager.getActiveNetwork() != null;
        }
    }
}
