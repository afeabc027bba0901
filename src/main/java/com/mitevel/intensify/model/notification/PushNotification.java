/*
 * Gson model of a push message holding two ids, its text, its type and an optional next URL. Being
 * Serializable, the whole object can travel as an Intent extra.
 */
package com.mitevel.intensify.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushNotification implements Serializable {

    /**
     * In MainActivity, movie and event open a repertoire preview, gift a gift, link a link and
     * purchase_history the purchase history.
     */
    public enum MESSAGE_TYPE {
        /**
         * Constants are lowercase so their names equal the message_type strings in the JSON.
         */
        movie, event, news, gift, reward, link, points, money, message, purchase_history
    }

    @SerializedName("message_id")
    @Expose
    private long message_id;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson maps the JSON string to the constant of the same name, so it must match exactly, as
     * "gift" does; an unknown name leaves this null.
     */
    @SerializedName("message_type")
    @Expose
    private MESSAGE_TYPE message_type;

    @SerializedName("next_url")
    @Expose
    private String next_url;

    public long getMessage_id() {
        return message_id;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public MESSAGE_TYPE getMessage_type() {
        return message_type;
    }

    public String getNext_url() {
        return next_url;
    }
}
