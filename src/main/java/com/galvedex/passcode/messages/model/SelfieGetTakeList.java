/*
 * Holds a file's name and path together with a selection flag. The constructor sets all three, and
 * each can be replaced through its own setter.
 */
package com.galvedex.passcode.messages.model;

import java.io.Serializable;

public class SelfieGetTakeList implements Serializable {

    private String FileName;
    /**
     * Name and path are stored independently, so nothing keeps FileName matching the last segment
     * of FilePath.
     */
    private String FilePath;
    private boolean isselected;


    public SelfieGetTakeList(String fileName, String filePath, boolean isselected) {
        FileName = fileName;
        FilePath = filePath;
        this.isselected = isselected;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
