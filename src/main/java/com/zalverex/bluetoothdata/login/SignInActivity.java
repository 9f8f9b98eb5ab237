/*
 * Drives the sign-in screen. It validates the email and password fields while they are edited and
 * again on submit. A Volley POST sign-in request is sent only when the NetworkReceiver reports a
 * connection, and the same flag gates the password-reset request. The screen also opens sign-up
 * and shows a bottom sheet that collects an email for a password reset. Request results and the
 * reset button are handled by app.login objects that are given this activity, and putBoolean
 * writes preferences through PrefsManager.
 */
package com.zalverex.bluetoothdata.login;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.login.EmptyErrorListener;
import app.login.ForgotPasswordRequest;
import app.login.ForgotPasswordResponseListener;
import app.login.SignInButtonClickListener;
import app.login.SignInErrorListener;
import app.login.SignInRequest;
import app.login.SignInSuccessListener;
import app.network.NetworkReceiver;
import app.prefs.PrefsManager;

import com.google.android.material.textfield.TextInputLayout;
import com.zalverex.bluetoothdata.R;
import com.zalverex.bluetoothdata.ui.BluetoothDeviceListActivity;

/**
 * Acts as its own click listener for the three clickable views and as the checkbox change
 * listener, whose callback takes no action.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    public Button signInButton;
    public Button signUpButton;
    public Button submitEmailButton;
    public EditText emailInput;
    public TextInputLayout emailLayout;
    public EditText passwordInput;
    public EditText forgotEmailInput;
    public TextInputLayout passwordLayout;
    public TextInputLayout forgotPasswordLayout;
    public TextView forgotPasswordText;
    public CheckBox rememberMeCheckBox;
    /**
     * Registered only between onResume and onPause; its connected flag decides whether either
     * network request is sent.
     */
    public NetworkReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        emailLayout = findViewById(R.id.input_Layout_Email);
        passwordLayout = findViewById(R.id.input_Layout_Password);
        emailInput = findViewById(R.id.et_Email);
        passwordInput = findViewById(R.id.et_Psw);

        // Each watcher revalidates its own field after every edit, so errors appear and clear
        // while typing; the result is ignored.
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));

        signInButton = findViewById(R.id.btn_SignIn);
        signInButton.setOnClickListener(this);

        signUpButton = findViewById(R.id.btn_SignUp);
        signUpButton.setOnClickListener(this);

        forgotPasswordText = findViewById(R.id.tv_ForgotPsw);
        forgotPasswordText.setOnClickListener(this);

        rememberMeCheckBox = findViewById(R.id.checkbox_Remember_Me);
        rememberMeCheckBox.setOnCheckedChangeListener(this);

        // Starts with connected false and is registered only in onResume, so sign-in reports no
        // connection until a connectivity broadcast arrives.
        networkReceiver = new NetworkReceiver();

    }

    @Override
    public void onClick(View view) {
        if (view == signInButton) {
            // && short-circuits, so with a bad email the password is not checked, and only the
            // email field gets an error and focus.
            if (validateEmailInput() && validatePasswordInput()) {

                if (networkReceiver.connected) {

                    // Results go to success and error listeners built with this activity; a new
                    // request queue is created on every click.
                    SignInRequest signInRequest = new SignInRequest(SignInActivity.this,
                            Request.Method.POST,
                            "https://www.app-backend.example/BLETAPP/CustLogin.php",
                            new SignInSuccessListener(this),
                            new SignInErrorListener(this));

                    Volley.newRequestQueue(this).add(signInRequest);
                } else {
                    Toast.makeText(SignInActivity.this, "Internet is not connected", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (view == signUpButton) {

            Intent signUpIntent = new Intent(this, SignUpActivity.class);
            startActivity(signUpIntent);
        }

        if (view == forgotPasswordText) {

            // Each click builds a new sheet and new views, and the forgot-password fields are
            // reassigned to them. validateEmail and getForgotEmailInput therefore act on the most
            // recently opened sheet.
            View forgotPasswordSheetView = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet, null);
            final BottomSheetDialog forgotPasswordSheetDialog = new BottomSheetDialog(this);

            forgotPasswordLayout = forgotPasswordSheetView.findViewById(R.id.input_Layout_ForgotPsw);
            forgotEmailInput = forgotPasswordSheetView.findViewById(R.id.et_RegEmail);
            submitEmailButton = forgotPasswordSheetView.findViewById(R.id.btn_SubmitEmail);

            forgotEmailInput.addTextChangedListener(new FieldTextWatcher(forgotEmailInput));

            submitEmailButton.setOnClickListener(new SignInButtonClickListener(this,forgotPasswordSheetDialog));

            forgotPasswordSheetDialog.setContentView(forgotPasswordSheetView);
            forgotPasswordSheetDialog.show();

        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Registered each time the screen resumes, so connected only changes while this screen is
        // in the foreground.
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        this.unregisterReceiver(networkReceiver);
    }

    /**
     * The switch matches only the email and password ids, so the forgot-password field, which also
     * has a watcher, gets no live check.
     */
    private class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.et_Email:
                    SignInActivity.isEmailValid(SignInActivity.this);
                    break;
                case R.id.et_Psw:
                    SignInActivity.isPasswordValid(SignInActivity.this);
                    break;
            }
        }

    }

    public final void openDeviceList() {
        Intent mainIntent = new Intent(SignInActivity.this, BluetoothDeviceListActivity.class);
        startActivity(mainIntent);
    }


    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Static wrappers from here down forward to instance members, so objects holding the activity
     * can reach its fields and validators.
     */
    public static void openDeviceList(SignInActivity signInActivity) {
         signInActivity.openDeviceList();
     }

    public static boolean isEmailValid(SignInActivity signInActivity) {
        return  signInActivity.validateEmailInput();
    }

    public static boolean isPasswordValid(SignInActivity signInActivity) {
        return signInActivity.validatePasswordInput();
    }

    public static void putBoolean(SignInActivity activity, String key, boolean value) {
        activity.putBoolean(key,value);
    }

    public static EditText getEmailInput(SignInActivity signInActivity) {
        return signInActivity.emailInput;
    }

    public static EditText getPasswordInput(SignInActivity signInActivity) {
        return signInActivity.passwordInput;
    }

    public static boolean validateEmail(SignInActivity signInActivity, String string, EditText editText) {
        return signInActivity.validateEmail(string,editText);
    }

    public static EditText getForgotEmailInput(SignInActivity signInActivity) {
        return signInActivity.forgotEmailInput;
    }

    public static CheckBox getRememberMeCheckBox(SignInActivity signInActivity) {
        return signInActivity.rememberMeCheckBox;
    }

    /**
     * When the receiver reports no connection, nothing is sent and no message is shown. The email
     * is passed on as given, with no trimming here.
     */
    public static void sendForgotPasswordRequest(SignInActivity activity, String email) {
        if (activity.networkReceiver.connected) {
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(activity,
                    Request.Method.POST,
                    "https://www.app-backend.example/BLETAPP/Cust_Forget_PW.php",
                    new ForgotPasswordResponseListener(activity),
                    new EmptyErrorListener(activity), email);
            Volley.newRequestQueue(activity).add(forgotPasswordRequest);

        }
    }

    /**
     * commit writes synchronously on the calling thread and returns whether it succeeded; that
     * result is ignored.
     */
    public final void putBoolean(String key, boolean value) {
        PrefsManager prefsInstance = PrefsManager.getInstance(this);
        prefsInstance.editor.putBoolean(key, value).commit();
    }

    /**
     * The keyboard is requested only if the view actually took focus, and the input mode stays set
     * on the window afterward.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final boolean validateEmailInput() {
        // Trimmed first, so surrounding spaces are neither an error nor part of the checked
        // address.
        String emailInput = this.emailInput.getText().toString().trim();
        if (emailInput.isEmpty() || !SignInActivity.isValidEmail(emailInput)) {
            emailLayout.setError(getString(R.string.err_msg_email));
            focusView(this.emailInput);
            return false;
        } else {
            // setErrorEnabled(false) removes the error text once the field is valid.
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    public final boolean validatePasswordInput() {
        // Only blankness after trimming is checked, so " x " is accepted while three spaces are
        // not.
        if (this.passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError(getString(R.string.err_msg_password));
            focusView(this.passwordInput);
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Needs the forgot-password sheet to have been opened, because forgotPasswordLayout is only
     * set there; the supplied text is checked without trimming.
     */
    public final boolean validateEmail(String forgotEmail, EditText forgotEmailInput) {

        if (forgotEmail.isEmpty() || !SignInActivity.isValidEmail(forgotEmail)) {
            forgotPasswordLayout.setError(getString(R.string.err_msg_email));
            focusView(forgotEmailInput);
            return false;
        }

        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
}
