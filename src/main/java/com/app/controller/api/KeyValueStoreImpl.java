package com.app.controller.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.controller.KeyValueStore;
import com.app.model.RuntimeData;

/**
 * Small key-value strings kept in the app's preferences.
 */
public class KeyValueStoreImpl implements KeyValueStore {
    private static KeyValueStoreImpl instance;

    public static synchronized KeyValueStoreImpl getInstance() {
        if (instance == null) {
            instance = new KeyValueStoreImpl();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return RuntimeData.getInstance().getContext().getSharedPreferences("key_value", Context.MODE_PRIVATE);
    }

    @Override
    public void remove(String name) {
        prefs().edit().remove(name).apply();
    }

    @Override
    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
