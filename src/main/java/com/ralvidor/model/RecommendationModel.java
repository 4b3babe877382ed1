/*
 * Gson-mapped response holding a version string, last-update text, a record count and a list of
 * RecommendationData entries read from the JSON key sponsors. The getters and setters only pass
 * values through, with no checks.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendationModel {
    /**
     * The JSON key is version_no while the field uses camel case, so this annotation links the
     * two.
     */
    @Expose
    @SerializedName("version_no")
    private String versionNo;
    @Expose
    private String lastUpdate;
    /**
     * Boxed Integer, so it stays null when the key is absent instead of defaulting to zero.
     */
    @Expose
    private Integer recordcount;
    /**
     * Starts as an empty list so getSponsors returns a list before any data is set; setSponsors
     * stores whatever reference it is given, including null.
     */
    @Expose
    private List<RecommendationData> sponsors = new ArrayList<RecommendationData>();

    /**
     * 
     * @return
     *     The versionNo
     */
    public String getVersionNo() {
        return versionNo;
    }

    /**
     * 
     * @param versionNo
     *     The version_no
     */
    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * 
     * @return
     *     The lastUpdate
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * 
     * @param lastUpdate
     *     The lastUpdate
     */
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * 
     * @return
     *     The recordcount
     */
    public Integer getRecordcount() {
        return recordcount;
    }

    /**
     * 
     * @param recordcount
     *     The recordcount
     */
    public void setRecordcount(Integer recordcount) {
        this.recordcount = recordcount;
    }

    /**
     * 
     * @return
     *     The sponsors
     */
    public List<RecommendationData> getSponsors() {
        return sponsors;
    }

    /**
     * 
     * @param sponsors
     *     The sponsors
     */
    public void setSponsors(List<RecommendationData> sponsors) {
        this.sponsors = sponsors;
    }

}
