package com.mitevel.intensify.managers;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class ActionBarManager {

    private static ActionBarManager instance;
    private final AppCompatActivity activity;

    private ActionBarManager(Activity activity) {
        this.activity = (AppCompatActivity) activity;
    }

    public static ActionBarManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new ActionBarManager(activity);
        }
        return instance;
    }

    /**
     * The toolbar shows its own title view, so the action bar's title is hidden.
     */
    public void hideTitle() {
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Lets go of the activity when it closes.
     */
    public static void clear() {
        instance = null;
    }
}
