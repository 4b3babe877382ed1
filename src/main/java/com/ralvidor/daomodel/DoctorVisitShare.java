/*
 * Holds one row of the DOCTOR_VISIT_SHARE table as plain fields. DoctorVisitShareDao fills them
 * through the constructor when it reads a row, and reads them back through the getters when it
 * binds an insert or update.
 */
package com.ralvidor.daomodel;

/**
 * The shareable text of one doctor visit, linked to its DoctorVisit row by doctorId, with the
 * visit's date and month.
 */
public class DoctorVisitShare {

    /**
     * Null until the row is inserted; the DAO then writes the new row id here.
     */
    private Long id;
    private String share;
    private Long doctorId;
    /**
     * Kept as text, and month is a separate field that nothing here derives from it, so the two
     * can disagree.
     */
    private String date;
    private Integer month;

    public DoctorVisitShare(Long id, String share, Long doctorId, String date, Integer month) {
        this.id = id;
        this.share = share;
        this.doctorId = doctorId;
        this.date = date;
        this.month = month;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

}
