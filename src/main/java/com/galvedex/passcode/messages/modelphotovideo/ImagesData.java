package com.galvedex.passcode.messages.modelphotovideo;

import java.io.File;

/**
 * A hidden photo or video file.
 */
public class ImagesData {

    private final File file;

    public ImagesData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
