package app.login;

import b.a.b.r;

import com.zalverex.bluetoothdata.login.SignInActivity;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordRequest extends b.a.b.a.j  {
  /**
   * The email is fixed at construction, so later edits to the dialog field are not sent.
   */
  public final String email;

  public ForgotPasswordRequest(SignInActivity activity, final int requestMethod, final String url, r.b_2 successListener, r.a_2 errorListener, final String email) {
    super(requestMethod, url, successListener, errorListener);
    this.email = email;
  }

  @Override
  public Map<String, String> d() {
    HashMap<String, String> parameters = new HashMap<>();
    parameters.put( "Email", email);
    return parameters;
  }
}
