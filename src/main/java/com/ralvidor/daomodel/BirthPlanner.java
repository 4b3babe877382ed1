/*
 * Mutable holder for one checklist row: a Long key, a name, a description and a checked flag, read
 * and written through the constructor, getters and setters. The key is null until an insert
 * assigns one, and every field may be null.
 */
package com.ralvidor.daomodel;

/**
 * One birth planner item; BirthPlannerDao and BirthPlannerRODao keep it in an English and a
 * Romanian table.
 */
public class BirthPlanner {

    private Long id;
    private String CategoryName;
    private String CategoryDescription;
    /**
     * Boxed so that a row can hold no answer as well as true or false; the DAOs store it as 1, 0
     * or NULL.
     */
    private Boolean IsChecked;

    public BirthPlanner(Long id, String CategoryName, String CategoryDescription, Boolean IsChecked) {
        this.id = id;
        this.CategoryName = CategoryName;
        this.CategoryDescription = CategoryDescription;
        this.IsChecked = IsChecked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCategoryDescription() {
        return CategoryDescription;
    }

    public void setCategoryDescription(String CategoryDescription) {
        this.CategoryDescription = CategoryDescription;
    }

    public Boolean getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(Boolean IsChecked) {
        this.IsChecked = IsChecked;
    }

}
