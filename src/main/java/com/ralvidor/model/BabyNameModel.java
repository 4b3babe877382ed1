/*
 * Gson target for one page of names; totalpages stays 0 when the JSON lacks it, and babynames
 * stays null.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of baby names of a category, with the category's page count.
 */
public class BabyNameModel {

    @Expose
    private int totalpages;
    @Expose
    private List<BabynameData> babynames;

    public int getTotalpages() {
        return totalpages;
    }

    public List<BabynameData> getBabynames() {
        return babynames;
    }

}
