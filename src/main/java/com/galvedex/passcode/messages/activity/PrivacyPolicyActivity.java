/*
 * Shows the privacy policy layout; no other logic.
 */
package com.galvedex.passcode.messages.activity;

import android.os.Bundle;

import com.galvedex.passcode.messages.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
