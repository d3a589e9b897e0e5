/*
 * Requests storage and camera access together on open, reports the outcome to the caller as the
 * activity result, and closes.
 */
package com.galvedex.passcode.messages.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.galvedex.passcode.messages.common.Constant;

/**
 * Asks for storage and camera access, and finishes with RESULT_OK once all of it is granted.
 */
public class PermissionRuntimeActivity extends BaseActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.LockScreenShowPermission = true;
        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array counts as cancelled. Otherwise any single denial gives
        // RESULT_CANCELED, e.g. camera refused while both storage grants succeed.
        int result = grantResults.length > 0 ? RESULT_OK : RESULT_CANCELED;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
