/*
 * Holds one is_smart value as a string, read and written by Gson under the JSON key of the same
 * name.
 */
package com.mitevel.intensify.model.appParameters;

import com.google.gson.annotations.SerializedName;

public class AppParamsRequest {

    @SerializedName("is_smart")
    private String is_smart;

    public String getIs_smart() {
        return is_smart;
    }

    public void setIs_smart(String is_smart) {
        this.is_smart = is_smart;
    }
}
