package app.login;

import b.a.b.r;

import com.zalverex.bluetoothdata.login.SignUpActivity;

import java.util.HashMap;
import java.util.Map;

public class SignUpRequest extends b.a.b.a.j {
  public final SignUpActivity activity;
  public SignUpRequest(SignUpActivity activity, int requestMethod, final String url, r.b_2 successListener, r.a_2 errorListener) {
    super(requestMethod, url, successListener, errorListener);
    this.activity = activity;
  }

  @Override
  public Map<String, String> d() {
    HashMap<String, String> parameters = new HashMap<>();
    parameters.put( "Name", SignUpActivity.getNameInput(activity).getText().toString());
    parameters.put( "Email", SignUpActivity.getEmailInput(activity).getText().toString());
    parameters.put( "Password", SignUpActivity.getPasswordInput(activity).getText().toString());
    parameters.put( "Mobile", SignUpActivity.getMobileInput(activity).getText().toString());
    return parameters;
  }
}
