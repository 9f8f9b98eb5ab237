/*
 * Handles the sign-in reply. A response containing Successful opens the device list and saves the
 * signed-in email and the remember-me choice; any other reply shows a toast suggesting sign-up.
 */
package app.login;

import android.widget.Toast;

import app.prefs.PrefsManager;
import com.android.volley.Response;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class SignInSuccessListener implements Response.Listener {
  public final SignInActivity activity;
  public SignInSuccessListener(SignInActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResponse(Object obj) {
    // This is a substring test, so Successful anywhere in the reply counts.
    boolean success = ((String)obj).contains("Successful");
    if(success) {
      SignInActivity.openDeviceList(activity);
      PrefsManager preferences = PrefsManager.getInstance(activity);
      String email = SignInActivity.getEmailInput(activity).getText().toString();
      preferences.editor.putString("User_Email", email);
      // commit() writes the email synchronously, before the remember flag is stored.
      preferences.editor.commit();
      SignInActivity.putBoolean( activity, "Remember", SignInActivity.getRememberMeCheckBox(activity).isChecked());
    }
    else {
      Toast.makeText(activity, "User details not exist.Please sign up !. ", Toast.LENGTH_LONG).show();
    }
  }
}
