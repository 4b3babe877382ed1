/*
 * Gson-mapped pair of values: a latest-version string and the Integer id of the week tied to that
 * version. Both fields are marked @Expose and are read from JSON keys that match their names.
 */
package com.ralvidor.model;

import com.google.gson.annotations.Expose;

public class WeekUpdateModel {

    @Expose
    private String latestVersion;
    /**
     * Boxed Integer: it is null when the key is missing, so unboxing it without a check would
     * throw.
     */
    @Expose
    private Integer latestVersionWeekId;

    /**
     * 
     * @return
     *     The latestVersion
     */
    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * 
     * @param latestVersion
     *     The latestVersion
     */
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * 
     * @return
     *     The latestVersionWeekId
     */
    public Integer getLatestVersionWeekId() {
        return latestVersionWeekId;
    }

    /**
     * 
     * @param latestVersionWeekId
     *     The latestVersionWeekId
     */
    public void setLatestVersionWeekId(Integer latestVersionWeekId) {
        this.latestVersionWeekId = latestVersionWeekId;
    }

}
