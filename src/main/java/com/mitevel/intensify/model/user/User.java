package com.mitevel.intensify.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile as the server answers it; app_user_id and token are also its auth data.
 */
public class User {

    @SerializedName("app_user_id")
    @Expose
    private String app_user_id;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("points")
    @Expose
    private String points;

    public String getPoints() {
        return points;
    }
}
