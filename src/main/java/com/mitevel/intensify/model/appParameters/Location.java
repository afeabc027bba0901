/*
 * Gson model of one location: its display name, which LocalCacheData matches exactly, and whether
 * it offers food and drink, false when absent.
 */
package com.mitevel.intensify.model.appParameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("location_name")
    @Expose
    private String location_name;

    @SerializedName("food_and_drink")
    @Expose
    private boolean food_and_drink;

    public String getLocation_name() {
        return location_name;
    }

    public boolean isFood_and_drink() {
        return food_and_drink;
    }
}
