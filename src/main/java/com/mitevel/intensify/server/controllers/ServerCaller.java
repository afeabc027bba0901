package com.mitevel.intensify.server.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mitevel.intensify.IntensifyApp;
import com.mitevel.intensify.R;
import com.mitevel.intensify.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a RequestGenerator body to a server call and hands the answer back on the main thread.
 */
public class ServerCaller {
    public static final String TAG = "ServerCaller";
    private static final OkHttpClient client = new OkHttpClient();

    public interface AnswerCallback<T> {
        void onAnswer(T answer);
    }

    /**
     * The answer is null when the server refused the call or could not be reached; an unreachable
     * server also sends the no-internet broadcast. A null body sends nothing and answers null.
     */
    public static <T> void post(String path, RequestBody body, Class<T> answerType, AnswerCallback<T> callback) {
        if (body == null) {
            callback.onAnswer(null);
            return;
        }
        Context context = IntensifyApp.getInstance();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(context.getString(R.string.server_url) + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.getInstance(context).add(2, TAG, "post " + path, e);
                mainHandler.post(() -> {
                    context.sendBroadcast(new Intent("com.retrieversoftware.bluesprings8NoInternetNetListenerInFrag"));
                    callback.onAnswer(null);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                T answer = response.isSuccessful() && answerType != null ? new Gson().fromJson(json, answerType) : null;
                mainHandler.post(() -> callback.onAnswer(answer));
            }
        });
    }
}
