/*
 * Gson model of the calling platform with code, version and device, each under its own JSON name.
 * It has setters and no getters, so it is only filled and serialized.
 */
package com.mitevel.intensify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Platform {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("device")
    @Expose
    private String device;

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
