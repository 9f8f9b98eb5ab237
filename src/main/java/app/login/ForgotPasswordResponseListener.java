/*
 * Shows a long toast telling the user whether the password reminder was sent, based on the
 * server's reply text.
 */
package app.login;

import android.widget.Toast;

import com.android.volley.Response;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class ForgotPasswordResponseListener implements Response.Listener {
  public final SignInActivity activity;
  public ForgotPasswordResponseListener(SignInActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResponse(Object obj) {
    // Only a reply that is exactly Success after trimming whitespace counts, so " Success\n"
    // passes but "success" does not.
    boolean success = ((String)obj).trim().equals("Success");
    Toast.makeText(activity, (success ? "Password is sent to your email.." : "This email is not registered."), Toast.LENGTH_LONG).show();
  }
}
