/*
 * A Volley string request that sends the entered email as its only form parameter, Email, and
 * passes responses and errors to the listeners given.
 */
package app.login;

import com.android.volley.Response;

import com.zalverex.bluetoothdata.login.SignInActivity;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordRequest extends com.android.volley.toolbox.StringRequest  {
  public final String email;

  public ForgotPasswordRequest(SignInActivity activity, final int requestMethod, final String url, Response.Listener successListener, Response.ErrorListener errorListener, final String email) {
    super(requestMethod, url, successListener, errorListener);
    this.email = email;
  }

  @Override
  public Map<String, String> getParams() {
    HashMap<String, String> parameters = new HashMap<>();
    // Volley calls getParams() when it builds the request body, for methods that carry one.
    parameters.put( "Email", email);
    return parameters;
  }
}
