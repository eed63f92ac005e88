/*
 * Stores small string pairs through the shared PreferenceHelper, behind one lazily created
 * instance. Both put and remove go to putString, so a remove is just a put of null.
 */
package com.app.controller.api;

import com.app.controller.KeyValueStore;
import com.app.util.PreferenceHelper;

/**
 * Small key-value strings kept in the app's preferences (PreferenceHelper).
 */
public class KeyValueStoreImpl implements KeyValueStore {
    private static KeyValueStoreImpl instance;

    /**
     * Synchronized so that two threads calling it first at the same time still share one instance,
     * rather than each creating its own.
     */
    public static synchronized KeyValueStoreImpl getInstance() {
        if (instance == null) {
            instance = new KeyValueStoreImpl();
        }
        return instance;
    }

    /** A null value removes the key. */
    @Override
    public void remove(String name) {
        PreferenceHelper.getInstance().putString(name, null);
    }

    @Override
    public void put(String key, String value) {
        PreferenceHelper.getInstance().putString(key, value);
    }
}
