/*
 * Gson target for one sponsor entry: name, description, an Android link and two image strings
 * whose field names give their sizes, 500x100 and 1000x200. Missing values stay null.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;

/**
 * One sponsor of the recommendations list.
 */
public class RecommendationData {

    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String androidurl;
    @Expose
    private String image500x100;
    @Expose
    private String image1000x200;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAndroidurl() {
        return androidurl;
    }

    public String getImage500x100() {
        return image500x100;
    }

    public String getImage1000x200() {
        return image1000x200;
    }

}
