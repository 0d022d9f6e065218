package com.cn.zendalio.cyberwayframework2_0.classes.base;

/**
 * A failed request: the server's error code and message, or a network failure.
 */
public class ErrorBean {
    private int errorCode;
    private String errorMessage;

    public ErrorBean(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
