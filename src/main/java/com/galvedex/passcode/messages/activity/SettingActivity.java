package com.galvedex.passcode.messages.activity;

public class SettingActivity extends BaseActivity {
}
