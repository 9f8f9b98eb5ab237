package app.login;

import android.widget.Toast;

import b.a.b.r;
import b.a.b.v;

import com.zalverex.bluetoothdata.login.SignUpActivity;

public class SignUpErrorListener implements r.a_2 {
  public final SignUpActivity activity;
  public SignUpErrorListener(SignUpActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void a(v error) {
    // Puts "Error" directly before the error text, with no separator, in a long toast.
    Toast.makeText(activity, "Error"+error.toString(), Toast.LENGTH_LONG).show();
  }
}
