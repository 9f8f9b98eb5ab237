/*
 * End-to-end tests of sign-in, sign-up and forgotten password against AccountServer, which is
 * started before each test. Each test opens SignInActivity, makes it see a network by broadcasting
 * a connectivity change, drives the screens through their public fields, and waits with await for
 * Volley's answers, which reach the activity on the main looper. Results are read from the next
 * started activity, toasts, field errors and the shared preferences.
 */
package com.zalverex.bluetoothdata.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.prefs.PrefsManager;
import backend.AccountServer;

import com.zalverex.bluetoothdata.R;
import com.zalverex.bluetoothdata.ui.BluetoothDeviceListActivity;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    final Application app = RuntimeEnvironment.getApplication();
    SignInActivity signIn;

    @Before
    public void openSignInOnline() throws Exception {
        AccountServer.start();
        // Clears the static instance so the next use builds a fresh one instead of carrying state
        // over from an earlier test.
        PrefsManager.prefsInstance = null;
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The network receiver learns of the connection from the system's broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast now, so the receiver has handled it before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpThenSignInWithRemember() throws Exception {
        // signUp ends back on the sign-in screen; the same signIn activity is used afterwards.
        signUp("ada@example.com");
        signIn.emailInput.setText("ada@example.com");
        signIn.passwordInput.setText("secret");
        signIn.rememberMeCheckBox.setChecked(true);
        signIn.signInButton.performClick();

        assertEquals(BluetoothDeviceListActivity.class.getName(), await(this::nextScreen));
        // The file and key names must match the ones the sign-in code writes when Remember is
        // checked.
        SharedPreferences prefs = app.getSharedPreferences("BLE_App_Preference", 0);
        assertEquals("ada@example.com", prefs.getString("User_Email", null));
        assertTrue(prefs.getBoolean("Remember", false));
    }

    @Test
    public void anUnknownAccountIsToldToSignUp() throws Exception {
        signIn.emailInput.setText("nobody@example.com");
        signIn.passwordInput.setText("wrong");
        signIn.signInButton.performClick();
        // The toast text is compared exactly, spaces and punctuation included.
        assertEquals("User details not exist.Please sign up !. ", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void anInvalidEmailIsMarkedWhileTypedAndNothingIsSent() throws Exception {
        signIn.emailInput.setText("not-an-email");
        // The error appears as soon as the text is set, before any click.
        assertEquals(signIn.getString(R.string.err_msg_email), signIn.emailLayout.getError());
        signIn.signInButton.performClick();
        // The password is not checked once the email fails.
        assertNull(signIn.passwordLayout.getError());
        // There is no answer to wait for, so the test waits a fixed half second and then checks
        // that neither a toast nor a next screen came.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }

    @Test
    public void offlineSignInStillChecksTheFieldsAndSaysSo() {
        // A null active network plus the broadcast puts the screen's network receiver in its
        // offline state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        signIn.signInButton.performClick();
        // Empty fields are still flagged while offline; the network message appears only once both
        // fields are valid.
        assertEquals(signIn.getString(R.string.err_msg_email), signIn.emailLayout.getError());

        signIn.emailInput.setText("ada@example.com");
        signIn.passwordInput.setText("secret");
        signIn.signInButton.performClick();
        assertEquals("Internet is not connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordChecksTheEmailThenSendsIt() throws Exception {
        signUp("bob@example.com");
        signIn.forgotPasswordText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // An address with nothing after the at sign must show the email error and keep the sheet
        // open.
        signIn.forgotEmailInput.setText("bob@");
        signIn.submitEmailButton.performClick();
        assertEquals(signIn.getString(R.string.err_msg_email), signIn.forgotPasswordLayout.getError());
        assertTrue(sheet.isShowing());

        signIn.forgotEmailInput.setText("bob@example.com");
        signIn.submitEmailButton.performClick();
        // A valid address closes the sheet before the server's answer is awaited.
        assertFalse(sheet.isShowing());
        assertEquals("Password is sent to your email..", await(ShadowToast::getTextOfLatestToast));
    }

    private void signUp(String email) throws Exception {
        signIn.signUpButton.performClick();
        // The sign-up screen is built from the intent the sign-in screen started, so it runs with
        // the same extras.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        signUp.nameInput.setText("Ada");
        signUp.emailInput.setText(email);
        signUp.passwordInput.setText("secret");
        signUp.mobileInput.setText("5550100");
        signUp.signUpButton.performClick();
        // A successful registration must return to the sign-in screen.
        assertEquals(SignInActivity.class.getName(), await(this::nextScreen));
    }

    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started; each call takes one started intent off the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets the main looper deliver Volley's answer, for up to ten seconds. */
    private static <T> T await(Supplier<T> answer) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds; the test thread sleeps so Volley's threads can
        // work, and idles the looper so the answer is delivered.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        // Reached only when the supplier stayed null for all 200 rounds.
        throw new AssertionError("no answer from the account server");
    }
}
