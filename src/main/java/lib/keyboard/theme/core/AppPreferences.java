package lib.keyboard.theme.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's shared preferences behind one instance. The theme picker stores "wallpaper" here and
 * the keyboard reads it back.
 */
public class AppPreferences {
    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * One instance per application context, so a new application never reads a former one's file.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        // Compared by identity with the caller's application context. Any other context replaces
        // the instance. The method is synchronized so two threads cannot build two instances.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
