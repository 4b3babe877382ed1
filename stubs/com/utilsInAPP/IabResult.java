/*
 * Stand-in for the in-app billing helper's result (no Play billing on these machines): a
 * response code, 0 meaning success, and a message.
 */
package com.utilsInAPP;

public class IabResult {

    public static final int OK = 0;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
