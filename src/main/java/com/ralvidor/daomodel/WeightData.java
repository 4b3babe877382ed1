/*
 * Holds one weight entry with no computation or validation of its own. It keeps a nullable Long
 * id, two week numbers, the weight and change values as Strings, separate Integer year, month and
 * day fields, two Integer weight parts and a java.util.Date. The full constructor and the setters
 * store exactly what they receive. Every field is an object type, so any of them may be null.
 */
package com.ralvidor.daomodel;

import java.util.Date;

public class WeightData {


    /**
     * Nullable. The id-only constructor sets just this field and leaves all the others null.
     */
    private Long id;

    private Integer Week;

    /**
     * Weights and the change are kept as Strings, so nothing here does arithmetic or unit
     * handling; any calculation has to parse them first.
     */
    private String StartWeight;
    private String CurrentWeight;
    private String Change;
    private String ChangeStatus;
    private Integer StartWeek;

    /**
     * The Wheel fields are Integer rather than int, so an unset value is null, and unboxing it
     * into an int throws a NullPointerException.
     */
    private Integer WheelYear;
    private Integer WheelMonth;
    private Integer WheelDay;
    private Integer WheelWeightInt;
    private Integer WheelWeightFloat;
    /**
     * The field has the same name as its type's simple name. This compiles because Java keeps type
     * names and variable names apart, but inside this class a bare Date in an expression refers to
     * this field, not to java.util.Date.
     */
    private Date Date;

    public WeightData() {
    }

    public WeightData(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Because the String weight arguments share one
     * type, as do the Integer arguments, two of them can be swapped without any compile error.
     */
    public WeightData(Long id, Integer Week, String StartWeight, String CurrentWeight, String Change, String ChangeStatus, Integer StartWeek, Integer WheelYear, Integer WheelMonth, Integer WheelDay, Integer WheelWeightInt, Integer WheelWeightFloat, Date Date) {
        this.id = id;
        this.Week = Week;
        this.StartWeight = StartWeight;
        this.CurrentWeight = CurrentWeight;
        this.Change = Change;
        this.ChangeStatus = ChangeStatus;
        this.StartWeek = StartWeek;
        this.WheelYear = WheelYear;
        this.WheelMonth = WheelMonth;
        this.WheelDay = WheelDay;
        this.WheelWeightInt = WheelWeightInt;
        this.WheelWeightFloat = WheelWeightFloat;
        this.Date = Date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }



    public Integer getWeek() {
        return Week;
    }

    public void setWeek(Integer Week) {
        this.Week = Week;
    }



    public String getStartWeight() {
        return StartWeight;
    }

    public void setStartWeight(String StartWeight) {
        this.StartWeight = StartWeight;
    }

    public String getCurrentWeight() {
        return CurrentWeight;
    }

    public void setCurrentWeight(String CurrentWeight) {
        this.CurrentWeight = CurrentWeight;
    }

    public String getChange() {
        return Change;
    }

    public void setChange(String Change) {
        this.Change = Change;
    }

    public String getChangeStatus() {
        return ChangeStatus;
    }

    public void setChangeStatus(String ChangeStatus) {
        this.ChangeStatus = ChangeStatus;
    }

    public Integer getStartWeek() {
        return StartWeek;
    }

    public void setStartWeek(Integer StartWeek) {
        this.StartWeek = StartWeek;
    }



    public Integer getWheelYear() {
        return WheelYear;
    }

    public void setWheelYear(Integer WheelYear) {
        this.WheelYear = WheelYear;
    }

    public Integer getWheelMonth() {
        return WheelMonth;
    }

    public void setWheelMonth(Integer WheelMonth) {
        this.WheelMonth = WheelMonth;
    }

    public Integer getWheelDay() {
        return WheelDay;
    }

    public void setWheelDay(Integer WheelDay) {
        this.WheelDay = WheelDay;
    }

    public Integer getWheelWeightInt() {
        return WheelWeightInt;
    }

    public void setWheelWeightInt(Integer WheelWeightInt) {
        this.WheelWeightInt = WheelWeightInt;
    }

    public Integer getWheelWeightFloat() {
        return WheelWeightFloat;
    }

    public void setWheelWeightFloat(Integer WheelWeightFloat) {
        this.WheelWeightFloat = WheelWeightFloat;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it with setTime also changes
     * this entry.
     */
    public Date getDate() {
        return Date;
    }

    public void setDate(Date Date) {
        this.Date = Date;
    }

}
