/*
 * Holds one row of TERMS_AND_CONDITION for TermsAndConditionDao. All four fields are nullable and
 * kept exactly as given, with no conversion of htmlBody here.
 */
package com.ralvidor.daomodel;

/**
 * The Romanian terms and conditions; htmlBody holds the Base64 text the site sends.
 */
public class TermsAndCondition {

    /**
     * Null until inserted; the DAO then sets the new row id.
     */
    private Long id;
    /**
     * The underscore carries into the getter and setter names and into the DAO's Version_no
     * property.
     */
    private String version_no;
    private String title;
    private String htmlBody;

    public TermsAndCondition(Long id, String version_no, String title, String htmlBody) {
        this.id = id;
        this.version_no = version_no;
        this.title = title;
        this.htmlBody = htmlBody;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

}
