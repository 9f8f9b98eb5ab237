/*
 * The earlier default handler is captured in onCreate before the new one is set, so
 * handleUncaughtException can pass a crash on to it after logging it. When no default handler
 * existed before, a crash is only logged.
 */
package com.zalverex.bluetoothdata.app;

import android.app.Application;
import android.util.Log;

import app.crash.CrashReportHandler;

/**
 * Installs CrashReportHandler for uncaught exceptions; a crash is logged and then handed to the
 * handler that was installed before, so the process ends as it would without this one.
 */
public class CustomApplication extends Application {

    public static final String TAG = "CustomApplication";

    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read before the replacement on the next line; reading it afterwards would return the new
        // CrashReportHandler instead.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
    }

    public void handleUncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
