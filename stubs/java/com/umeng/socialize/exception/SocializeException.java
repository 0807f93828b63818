package com.umeng.socialize.exception;

/** Stand-in for the Umeng social SDK's error, carrying the SDK's error code. */
public class SocializeException extends RuntimeException {
    private final int errorCode;

    public SocializeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
