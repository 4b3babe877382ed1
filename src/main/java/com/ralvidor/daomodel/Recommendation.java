/*
 * Holds one row of RECOMMENDATION for RecommendationDao as six nullable fields. The constructor
 * takes them in the table's column order, which is how readEntity builds an instance straight from
 * a cursor.
 */
package com.ralvidor.daomodel;

/**
 * One recommended sponsor as the site lists it.
 */
public class Recommendation {

    /**
     * Null until the row is inserted; the DAO then sets the new row id.
     */
    private Long id;
    private String name;
    private String description;
    /**
     * Kept as plain text; the class does no URL parsing or checking.
     */
    private String androidUrl;
    /**
     * imageUrl500 and imageUrl1000 are separate, independently nullable strings, and nothing here
     * falls back from one to the other.
     */
    private String imageUrl500;
    private String imageUrl1000;

    public Recommendation(Long id, String name, String description, String androidUrl, String imageUrl500, String imageUrl1000) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.androidUrl = androidUrl;
        this.imageUrl500 = imageUrl500;
        this.imageUrl1000 = imageUrl1000;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getImageUrl500() {
        return imageUrl500;
    }

    public void setImageUrl500(String imageUrl500) {
        this.imageUrl500 = imageUrl500;
    }

    public String getImageUrl1000() {
        return imageUrl1000;
    }

    public void setImageUrl1000(String imageUrl1000) {
        this.imageUrl1000 = imageUrl1000;
    }

}
