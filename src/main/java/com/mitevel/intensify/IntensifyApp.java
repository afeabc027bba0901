/*
 * Application subclass that stores itself in a static field in onCreate, so code without a Context
 * can reach resources and preferences through getInstance. It also holds a network-state string
 * and maps the system night mode to a theme.
 */
package com.mitevel.intensify;

import android.app.Application;
import android.content.res.Configuration;

import com.mitevel.intensify.activity.main.MainActivity;

public class IntensifyApp extends Application {

    private static IntensifyApp instance;
    private String networkState;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static IntensifyApp getInstance() {
        return instance;
    }

    /**
     * DARK while the system night mode is on, else LIGHT.
     */
    public MainActivity.THEME checkThemeActivated() {
        // Masking uiMode keeps only the night bits, so the UI type flags packed into the same int
        // do not affect the comparison.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? MainActivity.THEME.DARK : MainActivity.THEME.LIGHT;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }
}
