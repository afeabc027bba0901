/*
 * Sends one user action, given as action, id and value strings, to the user/action call along with
 * the stored user's auth data.
 */
package com.mitevel.intensify.managers;

import android.content.Context;

import com.mitevel.intensify.server.controllers.RequestGenerator;
import com.mitevel.intensify.server.controllers.ServerCaller;

import java.util.HashMap;
import java.util.Map;

public class PublishUserActionManager {

    private static PublishUserActionManager instance;

    public static PublishUserActionManager getInstance() {
        if (instance == null) {
            instance = new PublishUserActionManager();
        }
        return instance;
    }

    public void publishUserAction(String action, String id, String value, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("id", id);
        data.put("value", value);
        // The null answer type means no body is parsed, and the empty callback ignores the result.
        ServerCaller.post("user/action", RequestGenerator.createRequest(data, StorageManager.getInstance().getUser(), true), null, answer -> {
        });
    }
}
