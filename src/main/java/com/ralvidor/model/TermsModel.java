/*
 * Gson target for the terms answer: the version from version_no, a title and the encoded body, the
 * same three values TermsAndConditionEN keeps beside its id.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The terms and conditions; htmlBody is Base64 text of the HTML.
 */
public class TermsModel {

    @Expose
    @SerializedName("version_no")
    private String versionNo;
    @Expose
    private String title;
    @Expose
    private String htmlBody;

    public String getVersionNo() {
        return versionNo;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

}
