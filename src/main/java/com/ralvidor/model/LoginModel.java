/*
 * Gson target for a login answer: a status code, a message, the user's profile fields and a token,
 * all read-only through getters and filled by reflection.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login answer (Gson and Otto event). error_code is 0 on success, with the profile; 1 with
 * error_message.
 */
public class LoginModel {

    /**
     * An answer without error_code leaves this at 0, the same value as success.
     */
    @Expose
    @SerializedName("error_code")
    private int errorCode;
    @Expose
    @SerializedName("error_message")
    private String errorMessage;
    @Expose
    private String username;
    @Expose
    private String email;
    @Expose
    private String birthdate;
    @Expose
    private String firstname;
    @Expose
    private String lastname;
    @Expose
    private String interests;
    @Expose
    private String gender;
    /**
     * Kept as the raw string sent; nothing in this class checks it.
     */
    @Expose
    private String token;
    /**
     * An int, so an absent userid reads as 0.
     */
    @Expose
    private int userid;
    /**
     * The raw string from the JSON; nothing in this class turns it into an image.
     */
    @Expose
    private String image;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getInterests() {
        return interests;
    }

    public String getGender() {
        return gender;
    }

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    public String getImage() {
        return image;
    }

}
