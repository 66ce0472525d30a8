/*
 * A Volley error that also carries a message, status and error code, set through setters after
 * construction.
 */
package app.net.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class ApiError extends VolleyError {

    public ApiError() {
        super();
    }

    public ApiError(Throwable cause) {
        super(cause);
    }

    public ApiError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public ApiError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public ApiError(NetworkResponse response) {
        super(response);
    }

    public String mMessage;
    public int mStatus;
    public int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Overrides Throwable.getMessage, so it returns null until setMessage is called, even when a
     * message was passed to a constructor.
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

}
