/*
 * Shows the about screen and fills its version line with the installed package's versionName,
 * formatted through the version string resource.
 */
package com.galvedex.passcode.messages.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galvedex.passcode.messages.R;

public class AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package lookup fails; the version line then keeps the
            // layout's text.
            e.printStackTrace();
        }
    }
}
