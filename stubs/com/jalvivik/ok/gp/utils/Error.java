/*
 * Stand-in for OkSpin's Error (interactive ad SDK, not served here): a code and a message.
 */
package com.jalvivik.ok.gp.utils;

public class Error {
    private final int code;
    private final String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
