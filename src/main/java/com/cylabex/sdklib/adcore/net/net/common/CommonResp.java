/*
 * Carries an error code and message. dealByVolleyError turns a Volley error into this form, ready
 * to pass to a CallBackErrorListener.
 */
package com.cylabex.sdklib.adcore.net.net.common;

import androidx.annotation.Keep;

import com.android.volley.VolleyError;

import app.net.error.ApiError;

@Keep
public class CommonResp {

    @Keep
    public int code;//error code
    @Keep
    public String message;//error message

    public CommonResp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * An ApiError supplies its own code and message. Any other VolleyError, and also null because
     * instanceof is false for null, yields code -1 with an empty message.
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof ApiError) {
            return new CommonResp(((ApiError) error).getErrorCode(), error.getMessage());
        } else {
            return new CommonResp(-1, "");
        }
    }

    @Keep
    public int getCode() {
        return code;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
    }
}
