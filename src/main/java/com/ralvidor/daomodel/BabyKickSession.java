/*
 * Holds one row of BABY_KICK_SESSION as mapped by BabyKickSessionDao. Every value is text,
 * including the kick count, so callers convert it to count with it. The id is null until insert,
 * and BabyRecordKick rows refer to a session by keeping this id as text in kick_id.
 */
package com.ralvidor.daomodel;

/**
 * One kick counting session: the kicks so far, the date, start time, elapsed duration and status
 * text.
 */
public class BabyKickSession {

    private Long id;
    private String kickNo;
    private String date;
    private String startTime;
    private String duration;
    private String status;

    /**
     * The argument order follows the DAO's cursor order: id, kick count, date, start time,
     * duration, status.
     */
    public BabyKickSession(Long id, String kickNo, String date, String startTime, String duration, String status) {
        this.id = id;
        this.kickNo = kickNo;
        this.date = date;
        this.startTime = startTime;
        this.duration = duration;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKickNo() {
        return kickNo;
    }

    public void setKickNo(String kickNo) {
        this.kickNo = kickNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
