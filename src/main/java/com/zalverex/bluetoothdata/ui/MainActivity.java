/*
 * Shows the splash layout, asks Dexter for fine and coarse location, and starts SplashThread. The
 * permission check and the thread run side by side: check returns at once and the thread starts
 * without waiting for the user's answer.
 */
package com.zalverex.bluetoothdata.ui;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PermissionErrorHandler;
import app.listeners.PermissionListener;
import app.listeners.SplashThread;

import com.karumi.dexter.Dexter;
import com.zalverex.bluetoothdata.R;

/**
 * Splash screen: asks for the permissions the BLE scan needs, then SplashThread opens the next
 * screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Dexter.withContext(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new PermissionListener(this))
                .withErrorListener(new PermissionErrorHandler(this))
                .check();

        // Started here rather than from PermissionListener, so it does not wait for the permission
        // result.
        new SplashThread(this).start();
    }
}
