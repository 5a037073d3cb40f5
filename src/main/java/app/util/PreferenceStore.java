/*
 * Wraps one private SharedPreferences file named in the constructor, opened with
 * PreferenceHelper's stored context. A single editor is reused, and every write calls apply, so
 * readers see the change at once while it is saved to disk asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public PreferenceStore(String name) {
        preferences = PreferenceHelper.getContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Applying with no pending edits changes nothing.
        editor.apply();
    }

    public String getString(String key) {
        return getStringOrDefault(key, null);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public String getStringOrDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
}
