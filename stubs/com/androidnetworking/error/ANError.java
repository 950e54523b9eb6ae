// The project's replacement for Fast Android Networking (not the original library): a failed
// request. The code is the HTTP status (0 when no reply came or the reply did not parse), the body
// the server's error text; the message says which ("responseFromServerError", "connectionError",
// "parseError").
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
