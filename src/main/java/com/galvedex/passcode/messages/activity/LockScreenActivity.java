/*
 * Shows a PIN entry over a locked app, with its background in the stored theme colour. A PIN
 * matching the stored password passes the package from EXTRA_PACKAGE to LockService through a
 * static field and closes the screen. A wrong PIN clears the field and shows an error. If camera
 * access is already granted, it also saves one front-camera photo into the folder that
 * SelfiCameraActivity lists.
 */
package com.galvedex.passcode.messages.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.services.LockService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The PIN screen that LockService puts over a locked app.
 */
public class LockScreenActivity extends BaseActivity {

    public static final String EXTRA_PACKAGE = "LockPackageName";

    private EditText etPin;
    private TextView tvPinError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // getThemeColor turns the stored theme name into a colour and falls back to the first
        // theme for unknown names.
        findViewById(R.id.llLockScreen).setBackgroundColor(ThemeActivity.getThemeColor(SharedPrefrencesData.getStringName(Constant.THEME)));
        etPin = findViewById(R.id.etPin);
        tvPinError = findViewById(R.id.tvPinError);
        findViewById(R.id.btnUnlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact string comparison against the stored PIN, so length and leading zeros both
                // count.
                if (etPin.getText().toString().equals(SharedPrefrencesData.getStringName(Constant.PASSWORD))) {
                    // LockService reads this static field; finish then returns to whatever
                    // activity lies below.
                    LockService.unlockedPackage = getIntent().getStringExtra(EXTRA_PACKAGE);
                    finish();
                } else {
                    etPin.setText("");
                    tvPinError.setText(R.string.wrong_pin);
                    // The photo is attempted only with camera permission already granted; nothing
                    // is requested from this screen.
                    if (Constant.checkPermission(LockScreenActivity.this, Manifest.permission.CAMERA)) {
                        takeIntruderSelfie();
                    }
                }
            }
        });
    }

    /**
     * Back leaves to the device's home screen, never into the locked app.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Uses the first front-facing camera found and returns after it whether or not opening it
     * worked; with no front camera, nothing happens. The old Camera API needs a preview target
     * before takePicture, so preview goes to an offscreen SurfaceTexture, and the JPEG is saved
     * later in the callback.
     */
    private void takeIntruderSelfie() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                continue;
            }
            try {
                Camera camera = Camera.open(id);
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // Released as soon as the bytes arrive, before writing, so the camera is
                        // freed even when the write fails.
                        camera.release();
                        File folder = SelfiCameraActivity.getSelfieFolder(LockScreenActivity.this);
                        // The name carries the capture time in milliseconds, e.g.
                        // Intruder_123456789.jpg.
                        try (FileOutputStream out = new FileOutputStream(new File(folder, "Intruder_" + System.currentTimeMillis() + ".jpg"))) {
                            out.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (IOException | RuntimeException e) {
                // Camera.open throws RuntimeException when it cannot connect; this is logged and
                // no photo is taken.
                e.printStackTrace();
            }
            return;
        }
    }
}
