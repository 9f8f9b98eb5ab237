/*
 * Lazily creates one shared holder for the app's private preferences file, with a single editor
 * that callers write through.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static PrefsManager prefsInstance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance(Context context) {

        if (prefsInstance == null) {
            prefsInstance = new PrefsManager();
            // The context is used only on first creation; later calls return the existing instance
            // and ignore their argument.
            prefsInstance.initPrefs(context);
        }

        return prefsInstance;
    }

    public final void initPrefs(Context context) {
        prefs = context.getSharedPreferences("BLE_App_Preference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


}
