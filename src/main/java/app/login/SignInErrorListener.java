/*
 * Shows any Volley sign-in failure as a long toast holding the error's toString() text, on the
 * activity passed in.
 */
package app.login;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class SignInErrorListener implements Response.ErrorListener {
  public final SignInActivity activity;

  public SignInErrorListener(SignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
   Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
  }
}
