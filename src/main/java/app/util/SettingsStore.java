/*
 * Writes one string per setting into shared preferences, under a key made from the setting's id.
 */
package app.util;

import android.content.SharedPreferences;

/**
 * Keeps values of the settings screens in the app's shared preferences, one key per setting ID.
 */
public class SettingsStore {

    private final SharedPreferences prefs;

    public SettingsStore(SharedPreferences prefs) {

        this.prefs = prefs;

    }

    public void store(int id, String value) {

        // apply saves in the background without waiting; id 3 is stored under "setting-3".
        prefs.edit().putString("setting-" + id, value).apply();

    }

}
