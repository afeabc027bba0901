/*
 * Gson model of the app-parameters answer with the locations and the code/value parameters; each
 * list stays null when its key is absent from the JSON.
 */
package com.mitevel.intensify.model.appParameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppParamsCollection {

    @SerializedName("locations")
    @Expose
    private List<Location> locations;

    @SerializedName("app_params")
    @Expose
    private List<AppParam> app_params;

    public List<Location> getLocations() {
        return locations;
    }

    public List<AppParam> getApp_params() {
        return app_params;
    }
}
