/*
 * Holds one row of the BABY_CATEGORY table as read and written by BabyCategoryDao. The id stays
 * null until the row is inserted, when the DAO writes the generated key back.
 */
package com.ralvidor.daomodel;

/**
 * One baby-name category, with the version of the category list it came from.
 */
public class BabyCategory {

    private Long id;
    private String version_no;
    private String categoryName;

    /**
     * Every argument may be null, because the DAO passes null for any column that is SQL NULL.
     */
    public BabyCategory(Long id, String version_no, String categoryName) {
        this.id = id;
        this.version_no = version_no;
        this.categoryName = categoryName;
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
