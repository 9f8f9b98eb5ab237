/*
 * A Volley string request for sign-up whose form parameters Name, Email, Password and Mobile are
 * read from the activity's four input fields.
 */
package app.login;

import com.android.volley.Response;

import com.zalverex.bluetoothdata.login.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

public class SignUpRequest extends com.android.volley.toolbox.StringRequest {
  public final SignUpActivity activity;
  public SignUpRequest(SignUpActivity activity, int requestMethod, final String url, Response.Listener successListener, Response.ErrorListener errorListener) {
    super(requestMethod, url, successListener, errorListener);
    this.activity = activity;
  }

  @Override
  public Map<String, String> getParams() {
    // The fields are read each time Volley calls getParams(), so the values sent are those in the
    // inputs at that moment, not when the request was built.
    HashMap<String, String> parameters = new HashMap<>();
    parameters.put( "Name", SignUpActivity.getNameInput(activity).getText().toString());
    parameters.put( "Email", SignUpActivity.getEmailInput(activity).getText().toString());
    parameters.put( "Password", SignUpActivity.getPasswordInput(activity).getText().toString());
    parameters.put( "Mobile", SignUpActivity.getMobileInput(activity).getText().toString());
    return parameters;
  }
}
