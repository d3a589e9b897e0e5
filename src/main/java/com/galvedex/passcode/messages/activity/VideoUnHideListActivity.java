package com.galvedex.passcode.messages.activity;

import android.os.Environment;

/**
 * The videos hidden in the app's own folder; a tap moves one back to the public Movies folder.
 */
public class VideoUnHideListActivity extends PhotoUnHideListActivity {

    @Override
    protected String getHiddenFolderName() {
        return "HiddenVideos";
    }

    @Override
    protected String getMimeType() {
        return "video/*";
    }

    @Override
    protected String getPublicFolderName() {
        return Environment.DIRECTORY_MOVIES;
    }
}
