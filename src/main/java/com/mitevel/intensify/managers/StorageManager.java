/*
 * Singleton over the private "intensify" SharedPreferences file. The user and the selected
 * location are written and read there as Gson JSON, and the raw preferences are exposed for other
 * keys such as the beacon switch. Each getter decodes the stored JSON anew, so callers get fresh
 * objects, and changes to them are not kept until passed back to a save method.
 */
package com.mitevel.intensify.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mitevel.intensify.IntensifyApp;
import com.mitevel.intensify.model.appParameters.Location;
import com.mitevel.intensify.model.user.User;

/**
 * Kept in SharedPreferences as JSON: the selected location and the signed-in user.
 */
public class StorageManager {

    private static final String PREFERENCES = "intensify";
    private static StorageManager instance;
    private final Gson gson = new Gson();

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public SharedPreferences preferences() {
        // Requires IntensifyApp.onCreate to have run, since the context comes from its static
        // instance.
        return IntensifyApp.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public Location getSelectedLocation() {
        // A missing key gives a null string, which Gson decodes to a null Location.
        return gson.fromJson(preferences().getString("selected_location", null), Location.class);
    }

    public void saveSelectedLocation(Location location) {
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so an immediate getSelectedLocation already returns it.
        preferences().edit().putString("selected_location", gson.toJson(location)).apply();
    }

    public boolean isLoggedIn() {
        // Decodes the whole stored user only to test whether one exists.
        return getUser() != null;
    }

    public User getUser() {
        return gson.fromJson(preferences().getString("user", null), User.class);
    }

    public void saveUser(User user) {
        preferences().edit().putString("user", gson.toJson(user)).apply();
    }
}
