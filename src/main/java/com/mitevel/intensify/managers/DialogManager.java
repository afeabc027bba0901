/*
 * Builds simple AlertDialogs on a given activity: a plain message, the not-logged-in message, and
 * an OK/Cancel prompt that reports the choice through baseButtonsCallback.
 */
package com.mitevel.intensify.managers;

import android.app.Activity;
import android.app.AlertDialog;

import com.mitevel.intensify.R;

public class DialogManager {

    private final Activity activity;

    public interface baseButtonsCallback {
        void positiveClick();

        void negativeClick();
    }

    private DialogManager(Activity activity) {
        this.activity = activity;
    }

    public static DialogManager getInstance(Activity activity) {
        // Returns a new object on every call; nothing is cached, so no activity is kept between
        // calls.
        return new DialogManager(activity);
    }

    public void notLoggedInDialog() {
        showMessageDialog(activity.getString(R.string.not_logged_in));
    }

    /**
     * A message with an OK button that only closes it.
     */
    public void showMessageDialog(CharSequence message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showNotificationDialog(String message, baseButtonsCallback callback) {
        // Each button closes the dialog and calls one callback method; cancelling it, for example
        // with the back key, calls neither.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.positiveClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.negativeClick())
                .show();
    }
}
