/*
 * Reads and writes the hub's login session in a private SharedPreferences file. saveUser writes
 * every detail and the logged-in flag in one edit; the readers return false or null for anything
 * never stored; clearSession removes every key at once.
 */
package com.lorlelor.qwktymhub.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The hub's login session, kept in SharedPreferences.
 */
public class UserPrefs {
    private static final String PREF_NAME = "HubSession";
    private static final String KEY_LOGGED_IN = "isLoggedIn";
    private static final String KEY_LOCATION_SELECTED = "isLocationSelected";
    private static final String KEY_ID = "userid";
    private static final String KEY_NAME = "name";
    private static final String KEY_MOBILE = "mobileno";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private SharedPreferences prefs;

    /**
     * Every instance opens the same named file, so all of them see the same session.
     */
    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Stores the hub's details and marks the session logged in
    public void saveUser(int hubId, String hubName, String phone, String email, String password) {
        // apply updates the in-memory values at once and writes to disk in the background; the id
        // is stored as a string, so hub 42 comes back from getUserDetails as "42".
        prefs.edit()
                .putBoolean(KEY_LOGGED_IN, true)
                .putString(KEY_ID, String.valueOf(hubId))
                .putString(KEY_NAME, hubName)
                .putString(KEY_MOBILE, phone)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    /**
     * A key with nothing stored maps to null.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_ID, prefs.getString(KEY_ID, null));
        user.put(KEY_NAME, prefs.getString(KEY_NAME, null));
        user.put(KEY_MOBILE, prefs.getString(KEY_MOBILE, null));
        user.put(KEY_EMAIL, prefs.getString(KEY_EMAIL, null));
        user.put(KEY_PASSWORD, prefs.getString(KEY_PASSWORD, null));
        return user;
    }

    public boolean isLoggedIn() {
        // False before any saveUser and after clearSession.
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean isLocationSelected() {
        return prefs.getBoolean(KEY_LOCATION_SELECTED, false);
    }

    public void clearSession() {
        // Removes every key in the file, the location flag included.
        prefs.edit().clear().apply();
    }
}
