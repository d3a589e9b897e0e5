package com.galvedex.passcode.messages.activity;

public class VideoUnHideListActivity extends BaseActivity {
}
