package app.login;

import b.a.b.r;

import com.zalverex.bluetoothdata.login.SignInActivity;

import java.util.HashMap;
import java.util.Map;

public class SignInRequest extends b.a.b.a.j {
  public final SignInActivity activity;
  
  public SignInRequest(SignInActivity activity, int requestMethod, final String url, r.b_2 succesListener, r.a_2 errorListener) {
    super(requestMethod, url, succesListener, errorListener);
    this.activity = activity;
  }

  @Override
  public Map<String, String> d() {
    // The fields are read when d() is called, not when the request is built, so edits made before
    // then are sent.
    HashMap<String, String> params = new HashMap<>();
    params.put( "Email", SignInActivity.getEmailInput(activity).getText().toString());
    params.put( "Password", SignInActivity.getPasswordInput(activity).getText().toString());
    return params;
  }
}
