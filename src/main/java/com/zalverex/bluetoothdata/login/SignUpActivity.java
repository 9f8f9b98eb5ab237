/*
 * Binds the four input fields and the sign-up button from the layout, then on each click builds a
 * SignUpRequest around this activity and queues it with Volley. The request and its success and
 * error listeners all receive the activity itself, and the static getters let code holding the
 * activity read the fields. The fields are only set in onCreate, so the getters return null before
 * it has run.
 */
package com.zalverex.bluetoothdata.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.login.SignUpErrorListener;
import app.login.SignUpRequest;
import app.login.SignUpSuccessListener;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.zalverex.bluetoothdata.R;

/**
 * Sign-up screen: the button posts name, email, password and mobile to the registration page.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText nameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public EditText mobileInput;
    public Button signUpButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        nameInput = findViewById(R.id.et_Name);
        emailInput = findViewById(R.id.et_Email);
        passwordInput = findViewById(R.id.et_Psw);
        mobileInput = findViewById(R.id.et_Mobile);

        signUpButton = findViewById(R.id.btn_SignUp);
        // The activity is its own click listener, and this button is the only view given it, so
        // onClick needs no check of which view was clicked.
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new POST request is built on every click; the listeners get this activity so they can
        // act on the screen once Volley answers.
        SignUpRequest signUpRequest = new SignUpRequest(this,
                Request.Method.POST,
                "https://www.app-backend.example/BLETAPP/CustRegistration.php",
                new SignUpSuccessListener(this),
                new SignUpErrorListener(this));

        // A new request queue is made for each click and the request runs off the main thread; its
        // outcome comes back only through the two listeners above.
        Volley.newRequestQueue(this).add(signUpRequest);
    }

    /**
     * These static accessors take the activity as an argument and hand out its fields as they are,
     * null until onCreate has run.
     */
    public static EditText getNameInput(SignUpActivity activity) {
        return activity.nameInput;
    }

    public static EditText getEmailInput(SignUpActivity activity) {
        return activity.emailInput;
    }

    public static EditText getPasswordInput(SignUpActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getMobileInput(SignUpActivity activity) {
        return activity.mobileInput;
    }
}
