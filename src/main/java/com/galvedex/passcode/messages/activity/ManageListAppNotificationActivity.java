package com.galvedex.passcode.messages.activity;

public class ManageListAppNotificationActivity extends BaseActivity {
}
