package com.mitevel.intensify.managers;

import android.app.Activity;

import com.mitevel.intensify.cache.LocalCacheData;
import com.mitevel.intensify.model.appParameters.AppParamsCollection;
import com.mitevel.intensify.model.appParameters.AppParamsRequest;
import com.mitevel.intensify.model.user.User;
import com.mitevel.intensify.server.controllers.RequestGenerator;
import com.mitevel.intensify.server.controllers.ServerCaller;

public class CommonActionsManager {

    private static CommonActionsManager instance;

    public static CommonActionsManager getInstance() {
        if (instance == null) {
            instance = new CommonActionsManager();
        }
        return instance;
    }

    public void getAppParameters(AppParamsRequest params) {
        getAppParameters(params, () -> {
        });
    }

    /**
     * whenDone runs once the call has ended, with the answer stored or the call failed.
     */
    public void getAppParameters(AppParamsRequest params, Runnable whenDone) {
        ServerCaller.post("app/parameters", RequestGenerator.createRequest(params), AppParamsCollection.class, answer -> {
            if (answer != null) {
                LocalCacheData.getInstance().setAppParamsCollection(answer);
            }
            whenDone.run();
        });
    }

    public void refreshUserProfileData(Activity activity) {
        updateUserProfile("user/profile", () -> {
        });
    }

    /**
     * Posts the stored user's auth data to a call that answers the profile and stores the answer;
     * whenDone runs once the call has ended.
     */
    public void updateUserProfile(String path, Runnable whenDone) {
        ServerCaller.post(path, RequestGenerator.createRequest(null, StorageManager.getInstance().getUser(), true), User.class, answer -> {
            if (answer != null) {
                StorageManager.getInstance().saveUser(answer);
            }
            whenDone.run();
        });
    }
}
