package com.galvedex.passcode.messages.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.CommLockInfoManager;

/**
 * The launcher entry: the permission wizard until it has stored "Done", then the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP).equals("Done")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            // The wizard's last page loads the apps from the lock table, so it is filled first.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            try {
                new CommLockInfoManager(this).instanceCommLockInfoTable(getPackageManager().queryIntentActivities(launcher, 0));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, PermissionActivity.class);
            intent.putExtra(Constant.INTENT_CHECk_FROM, "TopApplication");
            startActivity(intent);
        }
        finish();
    }
}
