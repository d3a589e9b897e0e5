package com.galvedex.passcode.messages.activity;

public class ThemeActivity extends BaseActivity {
}
