package com.galvedex.passcode.messages.activity;

public class SelfiCameraActivity extends BaseActivity {
}
