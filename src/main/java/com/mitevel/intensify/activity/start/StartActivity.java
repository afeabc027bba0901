/*
 * Entry screen with no layout of its own that requests the app parameters and moves on to
 * MainActivity once that call ends.
 */
package com.mitevel.intensify.activity.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitevel.intensify.activity.main.MainActivity;
import com.mitevel.intensify.managers.CommonActionsManager;
import com.mitevel.intensify.model.appParameters.AppParamsRequest;

/**
 * Launcher: loads the app parameters that MainActivity reads, then opens it.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppParamsRequest params = new AppParamsRequest();
        params.setIs_smart("1");
        // The callback runs on failure too, so MainActivity opens even without parameters. finish
        // removes this screen so back does not return to it.
        CommonActionsManager.getInstance().getAppParameters(params, () -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
