/*
 * Wraps one private SharedPreferences file behind untyped get and save calls. Callers cast what
 * get returns, and every value type other than Boolean is stored as its String form.
 */
package com.misatix.paperfinder.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one preferences file. Values are Booleans or Strings.
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "paperfinder";

    private final SharedPreferences sharedPreferences;

    private SharedPrefsHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per file, so every helper sees the same values.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        return new SharedPrefsHelper(context);
    }

    public boolean has(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * The stored Boolean or String, or null when the key is missing.
     */
    public Object get(String key) {
        // Going through getAll lets one method return either type without knowing which one was
        // stored.
        return sharedPreferences.getAll().get(key);
    }

    public void save(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, String.valueOf(value));
        // apply updates the in-memory values at once, so a following get already sees them while
        // the disk write finishes later.
        editor.apply();
    }

    public void clearAllData() {
        sharedPreferences.edit().clear().apply();
    }
}
