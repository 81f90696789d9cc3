package com.yuyh.library.nets.exceptions;

/* Stand-in for the yuyh library's API error: a code, the text to show as its message, and the display message
 * (a refused reply's whole body, which callers parse). */
public class ApiException extends RuntimeException {

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        this(code, displayMessage, displayMessage);
    }

    public ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
