/*
 * Shows any sign-up failure as a long toast: the word Error followed directly by the VolleyError's
 * toString(), with no space between them.
 */
package app.login;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zalverex.bluetoothdata.login.SignUpActivity;

public class SignUpErrorListener implements Response.ErrorListener {
  public final SignUpActivity activity;
  public SignUpErrorListener(SignUpActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onErrorResponse(VolleyError error) {
    Toast.makeText(activity, "Error"+error.toString(), Toast.LENGTH_LONG).show();
  }
}
