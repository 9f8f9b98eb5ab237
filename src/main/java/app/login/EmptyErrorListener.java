/*
 * A Volley error listener that ignores every error and keeps nothing from the activity it is
 * given.
 */
package app.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zalverex.bluetoothdata.login.SignInActivity;

public class EmptyErrorListener implements Response.ErrorListener {
	
	public EmptyErrorListener(SignInActivity activity) {
        
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
