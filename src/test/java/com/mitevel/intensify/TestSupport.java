/*
 * Helpers shared by the Robolectric tests. They clear the cached parameters, load parameters from
 * the sample file or from inline JSON, store a signed-in user, and run the main looper. The
 * signed-in user has app_user_id 7 and token t-7, and both must match a user in the data file, or
 * ReplacementServer refuses its user calls.
 */
package com.mitevel.intensify;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.mitevel.intensify.cache.LocalCacheData;
import com.mitevel.intensify.managers.StorageManager;
import com.mitevel.intensify.model.appParameters.AppParamsCollection;
import com.mitevel.intensify.model.user.User;

import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.io.IOException;
import java.util.function.BooleanSupplier;

public class TestSupport {

    /**
     * Relative path, so it is resolved from the directory the tests run in.
     */
    public static final String SAMPLE_DATA = "stubs/sample-data.json";

    /**
     * The app's singletons outlive a test in Robolectric's class loader.
     */
    public static void resetState() {
        ReflectionHelpers.setStaticField(LocalCacheData.class, "instance", null);
    }

    public static void loadSampleParameters() throws IOException {
        LocalCacheData.getInstance().setAppParamsCollection(new Gson().fromJson(new FileReader(SAMPLE_DATA), AppParamsCollection.class));
    }

    public static void setParameters(String json) {
        LocalCacheData.getInstance().setAppParamsCollection(new Gson().fromJson(json, AppParamsCollection.class));
    }

    /**
     * Stores the sample user as a sign-in would.
     */
    public static void signIn() {
        // The stored points start at "0", so tests can tell when a profile answered by the server
        // has replaced this user.
        StorageManager.getInstance().saveUser(new Gson().fromJson("{\"app_user_id\":\"7\",\"token\":\"t-7\",\"points\":\"0\"}", User.class));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: server answers arrive from OkHttp's threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep, about 5 seconds. It returns without failing
        // on timeout, so callers assert afterwards. A condition that already holds returns at
        // once, without idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
