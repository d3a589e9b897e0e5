/*
 * Static show and hide helpers around one shared, non-cancelable progress dialog that any activity
 * can call.
 */
package com.galvedex.passcode.messages.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds the one progress dialog that the app list loads show while they run.
 */
public class BaseLoaderActivity extends BaseActivity {

    /**
     * Shared by all activities; null whenever no dialog is up, because hideProgressDialog always
     * clears it.
     */
    private static ProgressDialog progressDialog;

    public static void ShowProgressDialog(Activity activity, String message) {
        // Closes any dialog still open, so two calls in a row leave only the newest one showing.
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
