package com.galvedex.passcode.messages.activity;

public class PhotoUnHideListActivity extends BaseActivity {
}
