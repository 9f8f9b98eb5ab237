package app.login;

import android.widget.Toast;

import b.a.b.r;
import b.a.b.v;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class SignInErrorListener implements r.a_2 {
  public final SignInActivity activity;

  public SignInErrorListener(SignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(v error) {
   // Shows the error's toString text in a long toast; nothing else happens on failure.
   Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
  }
}
