package com.yuyh.library.nets.exceptions;

/* Stand-in for the yuyh library's API error: a code and the text to show (also its message). */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return getMessage();
    }
}
