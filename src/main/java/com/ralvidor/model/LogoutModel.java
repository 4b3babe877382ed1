/*
 * Gson target for a logout answer with an int result and a message from error_message; a missing
 * result stays 0, the failure value.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logout answer: result is 0 when the logout failed, with error_message.
 */
public class LogoutModel {

    @Expose
    private int result;
    @Expose
    @SerializedName("error_message")
    private String errorMessage;

    public int getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
