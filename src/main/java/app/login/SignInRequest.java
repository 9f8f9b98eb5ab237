package app.login;

import com.android.volley.Response;

import com.zalverex.bluetoothdata.login.SignInActivity;

import java.util.HashMap;
import java.util.Map;

public class SignInRequest extends com.android.volley.toolbox.StringRequest {
  public final SignInActivity activity;
  
  public SignInRequest(SignInActivity activity, int requestMethod, final String url, Response.Listener successListener, Response.ErrorListener errorListener) {
    super(requestMethod, url, successListener, errorListener);
    this.activity = activity;
  }

  @Override
  public Map<String, String> getParams() {
    // The fields are read when getParams() is called, not when the request is built, so edits made before
    // then are sent.
    HashMap<String, String> params = new HashMap<>();
    params.put( "Email", SignInActivity.getEmailInput(activity).getText().toString());
    params.put( "Password", SignInActivity.getPasswordInput(activity).getText().toString());
    return params;
  }
}
