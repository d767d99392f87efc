/*
 * Wraps the private SharedPreferences file named by FILE_NAME with typed getters and setters. The
 * getters use fixed defaults, except getBoolean, whose caller passes one. Each setter opens its
 * own editor and calls apply, so a later read sees the new value at once while the disk write
 * happens later.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: strings, ints and booleans in one SharedPreferences file, read by every
 * screen and overlay. Unset strings read as "" and unset ints as 0.
 */
public final class SettingsStore {
    public static final String FILE_NAME = "settings";
    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        // The Boolean default is unboxed for the platform call, so a null default throws
        // NullPointerException.
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
