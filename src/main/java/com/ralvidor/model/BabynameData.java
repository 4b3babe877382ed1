/*
 * Gson target with five string fields, read-only through getters; every field, id included, is a
 * string, and any field missing from the JSON stays null.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;

/**
 * One baby name as the site sends it.
 */
public class BabynameData {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String category;
    @Expose
    private String gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getGender() {
        return gender;
    }

}
