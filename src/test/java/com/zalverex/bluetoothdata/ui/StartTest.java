/*
 * These Robolectric tests check what the app starts first. The app is launched the way a launcher
 * would, the test waits for the splash thread to finish, and then it reads which activity was
 * started next. Other tests cover Dexter's permission request and the uncaught-exception handler
 * that the application installs. PrefsManager's static instance outlives each test, so it is
 * cleared before every one.
 */
package com.zalverex.bluetoothdata.ui;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.listeners.SplashThread;
import app.prefs.PrefsManager;
import backend.AccountServer;

import com.karumi.dexter.DexterActivity;
import com.zalverex.bluetoothdata.login.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetThePreviousTestsPreferences() {
        // Nulling the static instance keeps one test's stored preferences, such as Remember, from
        // being read through an earlier test's instance.
        PrefsManager.prefsInstance = null;
    }

    /** The README's start command: the app from its manifest, then the screen after the splash. */
    @Test
    public void startShowsSignInAfterTheSplash() throws Exception {
        // start returns at once if the server already runs, so calling it again from any test is
        // harmless.
        AccountServer.start();
        // Without these grants, the next started activity is Dexter's permission screen (see the
        // third test), not the screen after the splash.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity; a
        // missing launch intent fails the test with a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        String screen = screenAfterSplash();
        System.out.println("Screen after the splash: " + screen);
        assertEquals(SignInActivity.class.getName(), screen);
    }

    @Test
    public void splashOpensTheDeviceListWhenRemembered() throws Exception {
        PrefsManager.getInstance(app).editor.putBoolean("Remember", true).commit();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(BluetoothDeviceListActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void aSecondPermissionRequestShowsTheErrorToast() {
        // Denied permissions keep Dexter's first request open in its own activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The request intent must be taken off the shadow's queue now, so it can be replayed in
        // DexterActivity below.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The expected text ends in a space, and it must match exactly.
        assertEquals("Permission error occurred! ", ShadowToast.getTextOfLatestToast());
        ActivityController<DexterActivity> request = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        // Each -1 in the array is PackageManager.PERMISSION_DENIED. This delivers a denial for
        // both permissions to the open request, and nothing is asserted afterwards.
        request.get().onRequestPermissionsResult(42, new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[] {-1, -1});
    }

    @Test
    public void crashesAreHandedToThePreviousHandler() {
        // The handler is a lambda, so it can only capture an effectively final local; a
        // one-element array lets it record the throwable.
        Throwable[] handed = new Throwable[1];
        // This is installed before onCreate, so the handler onCreate sets up sees it as the
        // previous default.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handed[0] = throwable);
        app.onCreate();
        Throwable crash = new IllegalStateException("boom");
        // The current default handler is called directly on the test thread, which checks the
        // delegation without a real crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed[0]);
    }

    private String screenAfterSplash() throws InterruptedException {
        // Splash threads that are still alive are joined, so their next activity has started
        // before it is read; a splash thread that already ended is absent from the set and needs
        // no wait.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SplashThread) {
                thread.join();
            }
        }
        // getNextStartedActivity removes the intent from the queue, so a second call would not see
        // the same screen.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
