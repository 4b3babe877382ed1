/*
 * Holds one row of BABY_CONTRACTION_COUNTER as mapped by BabyContractionCounterDao, with every
 * value kept as text. The detail list adapter parses duration and interval as decimal millisecond
 * counts with Long.parseLong. The exception is a duration of "Active", which marks the running
 * contraction, and the adapter also shows a note of "empty" as blank.
 */
package com.ralvidor.daomodel;

/**
 * One contraction: start and end time, the duration ("Active" while running, else milliseconds),
 * the interval in milliseconds, and a note.
 */
public class BabyContractionCounter {

    private Long id;
    private String startTime;
    private String endTime;
    private String duration;
    private String interval;
    private String note;

    /**
     * The argument order matches the column order the DAO reads from the cursor: id, start, end,
     * duration, interval, note.
     */
    public BabyContractionCounter(Long id, String startTime, String endTime, String duration, String interval, String note) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.interval = interval;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
