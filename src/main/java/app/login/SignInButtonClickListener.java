package app.login;

import android.view.View;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class SignInButtonClickListener implements View.OnClickListener {
  public final SignInActivity activity;
  public final b.b.a.a.e.j dialog;
    
  public SignInButtonClickListener(SignInActivity activity, b.b.a.a.e.j dialog) {
    this.activity = activity;
    this.dialog = dialog ;
  }
  
  @Override
  public void onClick(View v) {
    // The dialog closes only when the email passes validateInput; otherwise it stays open and no
    // password request is sent.
    if(SignInActivity.validateInput(activity, SignInActivity.getDialogEmailInput(activity).getText().toString(), SignInActivity.getDialogEmailInput(activity))) {
      SignInActivity.requestPassword(activity, SignInActivity.getDialogEmailInput(activity).getText().toString());
      dialog.dismiss();
    }
  }
}
