/*
 * After any successful sign-up reply, whatever its content, starts SignInActivity from the sign-up
 * activity without finishing it.
 */
package app.login;

import android.content.Intent;

import com.android.volley.Response;

import com.zalverex.bluetoothdata.login.SignInActivity;
import com.zalverex.bluetoothdata.login.SignUpActivity;

public class SignUpSuccessListener implements Response.Listener {
  public final SignUpActivity activity;
  public SignUpSuccessListener(SignUpActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResponse(Object obj) {
    activity.startActivity(new Intent(activity, SignInActivity.class));
  }
}
