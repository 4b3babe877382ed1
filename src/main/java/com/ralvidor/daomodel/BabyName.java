/*
 * Holds one row of BABY_NAME as mapped by BabyNameDao. The text fields may be null. The two int
 * fields, totalPages and latIndex, are primitives stored in NOT NULL columns, so they always have
 * a value and default to 0 if never set. nameId is kept apart from id, which is only the local row
 * key.
 */
package com.ralvidor.daomodel;

/**
 * One baby name from the site, with the total page count of its category and the page marker (-1
 * after the last page).
 */
public class BabyName {

    private Long id;
    private String nameId;
    private String name;
    private String nameDescription;
    private String category;
    private String gender;
    /**
     * A primitive int, so it can never be null. The DAO binds it on every insert and reads it
     * without a null check.
     */
    private int totalPages;
    /**
     * Per the class comment, this is the page marker, and -1 marks that the last page has been
     * passed.
     */
    private int latIndex;

    /**
     * The argument order matches the DAO's cursor order, with the two int values last.
     */
    public BabyName(Long id, String nameId, String name, String nameDescription, String category, String gender, int totalPages, int latIndex) {
        this.id = id;
        this.nameId = nameId;
        this.name = name;
        this.nameDescription = nameDescription;
        this.category = category;
        this.gender = gender;
        this.totalPages = totalPages;
        this.latIndex = latIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameDescription() {
        return nameDescription;
    }

    public void setNameDescription(String nameDescription) {
        this.nameDescription = nameDescription;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getLatIndex() {
        return latIndex;
    }

    public void setLatIndex(int latIndex) {
        this.latIndex = latIndex;
    }

}
