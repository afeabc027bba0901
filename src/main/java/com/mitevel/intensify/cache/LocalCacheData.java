/*
 * Process-wide singleton holding the AppParamsCollection that CommonActionsManager stores after
 * the parameters call, plus a language-changed flag and a clicked event. Lookups walk that
 * collection: a parameter value by code, the list of location names for SelectLocationListAdapter,
 * and a Location back from a chosen name. Nothing is persisted, so all of it resets when the
 * process restarts.
 */
package com.mitevel.intensify.cache;

import com.mitevel.intensify.model.appParameters.AppParam;
import com.mitevel.intensify.model.appParameters.AppParamsCollection;
import com.mitevel.intensify.model.appParameters.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory data of this run: the app parameters the server answered and a few flags.
 */
public class LocalCacheData {

    private static LocalCacheData instance;
    private boolean languageChanged;
    /**
     * Starts as an empty collection rather than null, so callers can read it before the server
     * answers; its lists stay null until a real answer replaces it.
     */
    private AppParamsCollection appParamsCollection = new AppParamsCollection();
    private Object clickedEvent;

    public static LocalCacheData getInstance() {
        if (instance == null) {
            instance = new LocalCacheData();
        }
        return instance;
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        this.languageChanged = languageChanged;
    }

    public AppParamsCollection getAppParamsCollection() {
        return appParamsCollection;
    }

    public void setAppParamsCollection(AppParamsCollection appParamsCollection) {
        this.appParamsCollection = appParamsCollection;
    }

    /**
     * Null when no parameter has this code.
     */
    public String getAppParamValueByCode(String code) {
        // app_params is null until an answer carrying that key arrives; a lookup then returns
        // null.
        if (appParamsCollection.getApp_params() != null) {
            for (AppParam param : appParamsCollection.getApp_params()) {
                // code must not be null, since equals is called on it. The first parameter with a
                // matching code wins: with two entries coded give_aways, the earlier value is
                // returned.
                if (code.equals(param.getCode())) {
                    return param.getValue();
                }
            }
        }
        return null;
    }

    public List<String> getLocationsForAdapter() {
        List<String> names = new ArrayList<>();
        // Names keep the server's order, so row i in the adapter is location i here.
        for (Location location : appParamsCollection.getLocations()) {
            names.add(location.getLocation_name());
        }
        return names;
    }

    public Location findLocationByName(String name) {
        for (Location location : appParamsCollection.getLocations()) {
            // Exact, case-sensitive match. When two locations share a name the first is returned,
            // and an unknown name gives null.
            if (location.getLocation_name().equals(name)) {
                return location;
            }
        }
        return null;
    }

    public void setClickedEvent(Object clickedEvent) {
        this.clickedEvent = clickedEvent;
    }
}
