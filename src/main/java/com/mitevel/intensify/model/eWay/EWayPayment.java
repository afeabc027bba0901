/*
 * Bundles payment details into one Gson-mapped object: user and booking ids, an approval value, a
 * nested encrypted block, and payer name, email and zip. Each field carries @SerializedName with
 * its own field name, so the JSON keys match the Java names exactly. Every value except the nested
 * block is a plain string, so any numeric or yes/no meaning of approved or the ids is decided by
 * the code that reads it.
 */
package com.mitevel.intensify.model.eWay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EWayPayment {

    @SerializedName("app_user_id")
    @Expose
    private String app_user_id;

    @SerializedName("booking_id")
    @Expose
    private String booking_id;

    @SerializedName("approved")
    @Expose
    private String approved;

    /**
     * Maps to a nested JSON object under encrypted_data, not a string, so EncryptedData's own
     * field annotations decide its inner keys.
     */
    @SerializedName("encrypted_data")
    @Expose
    private EncryptedData encrypted_data;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("zip")
    @Expose
    private String zip;

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public EncryptedData getEncrypted_data() {
        return encrypted_data;
    }

    public void setEncrypted_data(EncryptedData encrypted_data) {
        this.encrypted_data = encrypted_data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
