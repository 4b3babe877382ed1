/*
 * Gson target holding a version string read from version_no and a list of category names; fields
 * are set by reflection and exposed only through getters.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The baby-name categories, with the version of the list.
 */
public class BabyNameCategoryModel {

    @Expose
    @SerializedName("version_no")
    private String versionNo;
    @Expose
    private List<String> categories;

    public String getVersionNo() {
        return versionNo;
    }

    public List<String> getCategories() {
        return categories;
    }

}
