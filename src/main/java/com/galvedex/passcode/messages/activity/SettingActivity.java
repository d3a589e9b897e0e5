/*
 * Saves the typed PIN as the stored password that LockScreenActivity compares against, then
 * closes.
 */
package com.galvedex.passcode.messages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;

/**
 * Sets or changes the lock screen's PIN.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final EditText etPin = findViewById(R.id.etPin);
        findViewById(R.id.btnSavePin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = etPin.getText().toString();
                // Empty input is refused with a toast and the screen stays open. Any other text
                // the field allows is stored exactly as typed.
                if (TextUtils.isEmpty(pin)) {
                    Toast.makeText(SettingActivity.this, R.string.empty_pin, Toast.LENGTH_SHORT).show();
                } else {
                    // Replaces the previous PIN without asking for the old one.
                    SharedPrefrencesData.SetStringName(Constant.PASSWORD, pin);
                    Toast.makeText(SettingActivity.this, R.string.pin_saved, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
