/*
 * Gson target with one field read from error_message; it stays null when the JSON lacks that key.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The change password answer; its message is shown in every case.
 */
public class ChangePasswordModel {

    @Expose
    @SerializedName("error_message")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

}
