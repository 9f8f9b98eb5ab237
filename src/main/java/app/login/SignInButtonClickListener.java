/*
 * Handles the forgot-password dialog's button. If the activity's validateEmail accepts the text in
 * the forgot-email field, it sends the reset request with that text and dismisses the bottom
 * sheet.
 */
package app.login;

import android.view.View;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class SignInButtonClickListener implements View.OnClickListener {
  public final SignInActivity activity;
  public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    
  public SignInButtonClickListener(SignInActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
    this.activity = activity;
    this.dialog = dialog ;
  }
  
  @Override
  public void onClick(View v) {
    if(SignInActivity.validateEmail(activity, SignInActivity.getForgotEmailInput(activity).getText().toString(), SignInActivity.getForgotEmailInput(activity))) {
      SignInActivity.sendForgotPasswordRequest(activity, SignInActivity.getForgotEmailInput(activity).getText().toString());
      // Dismissing only after a valid address leaves the dialog open so the user can correct the
      // entry.
      dialog.dismiss();
    }
  }
}
