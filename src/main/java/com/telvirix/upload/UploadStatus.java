/*
 * Upload states, stored as integer codes in the database through DbManager.updateCount and on
 * Video through setShareType. UNKNOW is -1 and the rest run from 1 to 8.
 */
package com.telvirix.upload;

public enum UploadStatus {
    UNKNOW(-1), PREING(1), PREPARED(2), STARTUPLOADING(3), PROGRESS(4), FINISH(5), ERROR(6), PAUSE(7),
    NOTUPLOAD(8);

    public int code;

    UploadStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
