package app.login;

import b.a.b.r;
import b.a.b.v;

import com.zalverex.bluetoothdata.login.SignInActivity;

/**
 * Takes the activity but keeps nothing, and reacts to no error.
 */
public class EmptyErrorListener implements r.a_2 {
	
	public EmptyErrorListener(SignInActivity activity) {
        
	}
	
	@Override
	public void a(v error) {
		
	}
}
