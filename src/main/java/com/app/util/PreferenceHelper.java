/*
 * Stores strings, booleans and string lists in one private preferences file, each list kept as
 * JSON array text under a single key. One eagerly created instance serves all callers, and each
 * access fetches the preferences through RuntimeData's context.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept across launches (device id, last phone number, agreement accepted, search
 * history, the signed-in user), in the app's shared preferences.
 */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    /** Looked up each time, so it always belongs to the running app's context. */
    private SharedPreferences prefs() {
        return RuntimeData.getInstance().getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /** null when absent. */
    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read made
        // right after already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** A new, changeable list, or null when nothing is stored. */
    public List<String> getStringList(String key) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            Logger.error("PreferenceHelper", "bad list under " + key + ": " + e);
        }
        return list;
    }

    public void putStringList(String key, List<String> value) {
        // A null list stores null, which SharedPreferences treats as removing the key, so
        // getStringList then returns null.
        putString(key, value == null ? null : new JSONArray(value).toString());
    }
}
