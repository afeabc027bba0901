/*
 * Builds the bodies of server requests, as an OkHttp form or a URL-style string. Each body carries
 * a language code, a fixed app version and the payload as JSON, and most add a platform
 * description. Helper methods supply each value and fall back to defaults when lookups fail.
 * Errors are logged and turn into a null return, so callers must handle null.
 */
package com.mitevel.intensify.server.controllers;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mitevel.intensify.IntensifyApp;
import com.mitevel.intensify.constants.PostParams;
import com.mitevel.intensify.managers.LanguageManager;
import com.mitevel.intensify.model.Platform;
import com.mitevel.intensify.utils.LogUtil;

import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestGenerator {
    public static final String TAG = "RequestGenerator";

    /**
     * Sends no auth block; delegates with isAuth false, so the form has lang, version, data and
     * platform.
     */
    public static RequestBody createRequest(Object data) {
        try {
            return createRequest(data, null, false);
        } catch (Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "createRequest ", e);
            return null;
        }
    }

    /**
     * Fields are added in the order lang, version, data, auth data, platform. With isAuth true and
     * data null, the data field is left out rather than sent as {}. With isAuth false, authData is
     * ignored and a null data still goes out as {}.
     */
    public static RequestBody createRequest(Object data, Object authData, boolean isAuth) {
        try {
            if (!isAuth) {
                return new FormBody.Builder()
                        .add(PostParams.POST_PARAMS.LANG.value(), setParamsForLang())
                        .add(PostParams.POST_PARAMS.VERSION.value(), setParamsForVersion())
                        .add(PostParams.POST_PARAMS.DATA.value(), convertModelToJsonString(data))
                        .add(PostParams.POST_PARAMS.PLATFORM.value(), setPlatformParameters())
                        .build();
            } else {
                if (data != null) {
                    return new FormBody.Builder()
                            .add(PostParams.POST_PARAMS.LANG.value(), setParamsForLang())
                            .add(PostParams.POST_PARAMS.VERSION.value(), setParamsForVersion())
                            .add(PostParams.POST_PARAMS.DATA.value(), convertModelToJsonString(data))
                            .add(PostParams.POST_PARAMS.AUTH_DATA.value(), convertModelToJsonString(authData))
                            .add(PostParams.POST_PARAMS.PLATFORM.value(), setPlatformParameters())
                            .build();
                } else {
                    return new FormBody.Builder()
                            .add(PostParams.POST_PARAMS.LANG.value(), setParamsForLang())
                            .add(PostParams.POST_PARAMS.VERSION.value(), setParamsForVersion())
                            .add(PostParams.POST_PARAMS.AUTH_DATA.value(), convertModelToJsonString(authData))
                            .add(PostParams.POST_PARAMS.PLATFORM.value(), setPlatformParameters())
                            .build();
                }
            }

        } catch (Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "createRequest ", e);
            return null;
        }
    }

    /**
     * Produces key=value pairs joined by &. Only the JSON values are URL-encoded; the language and
     * version go in raw. Unlike createRequest, no platform field is added. For example, a payload
     * that serialises to {"a":1} is appended as %7B%22a%22%3A1%7D. With isAuth true and authData
     * null, the auth value is %7B%7D, from the {} fallback.
     */
    public static String createPlainTextRequest(Object data, Object authData, boolean isAuth) {
        try {
            String params = PostParams.POST_PARAMS.LANG.value() + "=" + setParamsForLang();
            params += "&" + PostParams.POST_PARAMS.VERSION.value() + "=" + setParamsForVersion();
            if (isAuth) {
                params += "&" + PostParams.POST_PARAMS.AUTH_DATA.value() + "=" + URLEncoder.encode(convertModelToJsonString(authData), "UTF-8");
            }
            if (data != null) {
                params += "&" + PostParams.POST_PARAMS.DATA.value() + "=" + URLEncoder.encode(convertModelToJsonString(data), "UTF-8");
            }
            return params;
        } catch (Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "createPlainTextRequest ", e);
            return null;
        }

    }

    private static String convertModelToJsonString(Object data) {
        if (data != null) {
            try {
                Gson gson = new GsonBuilder().create();
                return gson.toJson(data);
            } catch (Exception e) {
                LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "convertModelToJson ", e);
            }
        }
        return "{}";
    }

    /**
     * Falls back to "en" only if the LanguageManager lookup throws. A null language is returned as
     * it is.
     */
    private static String setParamsForLang() {
        try {
            return LanguageManager.getInstance().getLanguage();
        } catch (Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "setParamsForLang ", e);
        }
        return "en";
    }

    private static String setParamsForVersion() {
        return "2.4.1";
    }

    /**
     * The code is always android. Version and device come from Build, and if reading them fails
     * the JSON keeps only the code.
     */
    private static String setPlatformParameters() {
        Platform platform = new Platform();
        platform.setCode("android");
        try {
            platform.setVersion(Build.VERSION.RELEASE);
            platform.setDevice(Build.MANUFACTURER + " " + Build.MODEL);
        } catch (Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "setPlatformParameters ", e);
        }
        return RequestGenerator.convertModelToJsonString(platform);
    }
}
