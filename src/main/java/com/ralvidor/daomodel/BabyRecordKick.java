/*
 * Holds one recorded kick as plain text fields: its number, clock time, elapsed time, the
 * session's start time, a session time, and kick_id. kick_id carries a BabyKickSession id as text.
 * Because the session key is a Long, linking a kick to its session needs a conversion, for example
 * session id 7 stored as "7". Nothing here parses or checks any value.
 */
package com.ralvidor.daomodel;

/**
 * One recorded kick: its number in the session, the clock time, the elapsed time, the session's
 * start time, and kick_id, the id of its BabyKickSession row as text.
 */
public class BabyRecordKick {

    private Long id;
    private String kickNo;
    private String kicktime;
    private String duration;
    private String startTime;
    private String sessionTime;
    /**
     * Text rather than Long, so it matches a session only when compared with the session id
     * converted to a string.
     */
    private String kick_id;

    /**
     * Every argument is stored as given, and any of them may be null.
     */
    public BabyRecordKick(Long id, String kickNo, String kicktime, String duration, String startTime, String sessionTime, String kick_id) {
        this.id = id;
        this.kickNo = kickNo;
        this.kicktime = kicktime;
        this.duration = duration;
        this.startTime = startTime;
        this.sessionTime = sessionTime;
        this.kick_id = kick_id;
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

    public String getKicktime() {
        return kicktime;
    }

    public void setKicktime(String kicktime) {
        this.kicktime = kicktime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public String getKick_id() {
        return kick_id;
    }

    public void setKick_id(String kick_id) {
        this.kick_id = kick_id;
    }

}
