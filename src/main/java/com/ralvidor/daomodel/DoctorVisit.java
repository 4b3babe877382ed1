/*
 * Plain data holder for one doctor-visit record: a Long id plus text and whole-number fields, each
 * with a getter and setter and no other logic. Every field uses an object type, so any of them can
 * be null. No constructor or setter checks or converts values, so fields such as Weight and Waist
 * hold whatever text callers pass.
 */
package com.ralvidor.daomodel;

public class DoctorVisit {

    /**
     * Nullable Long, so a record can exist without an id; the empty and id-only constructors also
     * leave every other field null.
     */
    private Long id;
    /**
     * Kept as text, so sorting or comparing dates depends entirely on the format callers choose to
     * store.
     */
    private String Date;
    private String Weight;
    private String Waist;
    /**
     * Stored separately from ReminderHour, ReminderMinute and ReminderMilli; no setter keeps the
     * text and number forms in step, so callers must update both together.
     */
    private String ReminderTime;
    private String RemindMe;
    private String Mood;
    private String Energy;
    private String Appetite;
    private String Cravings;
    private String MorningSikcness;
    private String Notes;
    /**
     * Integer rather than int, so unboxing a null Week or Month into an int throws
     * NullPointerException.
     */
    private Integer Week;
    private Integer Month;
    private Integer ReminderHour;
    private Integer ReminderMinute;
    private Integer ReminderMilli;

    public DoctorVisit() {
    }

    public DoctorVisit(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order; many neighbouring parameters are Strings, so
     * swapping two of them, e.g. Weight and Waist, still compiles and silently stores the values
     * in the wrong fields.
     */
    public DoctorVisit(Long id, String Date, String Weight, String Waist, String ReminderTime, String RemindMe, String Mood, String Energy, String Appetite, String Cravings, String MorningSikcness, String Notes, Integer Week, Integer Month, Integer ReminderHour, Integer ReminderMinute, Integer ReminderMilli) {
        this.id = id;
        this.Date = Date;
        this.Weight = Weight;
        this.Waist = Waist;
        this.ReminderTime = ReminderTime;
        this.RemindMe = RemindMe;
        this.Mood = Mood;
        this.Energy = Energy;
        this.Appetite = Appetite;
        this.Cravings = Cravings;
        this.MorningSikcness = MorningSikcness;
        this.Notes = Notes;
        this.Week = Week;
        this.Month = Month;
        this.ReminderHour = ReminderHour;
        this.ReminderMinute = ReminderMinute;
        this.ReminderMilli = ReminderMilli;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public String getWaist() {
        return Waist;
    }

    public void setWaist(String Waist) {
        this.Waist = Waist;
    }

    public String getReminderTime() {
        return ReminderTime;
    }

    public void setReminderTime(String ReminderTime) {
        this.ReminderTime = ReminderTime;
    }

    public String getRemindMe() {
        return RemindMe;
    }

    public void setRemindMe(String RemindMe) {
        this.RemindMe = RemindMe;
    }

    public String getMood() {
        return Mood;
    }

    public void setMood(String Mood) {
        this.Mood = Mood;
    }

    public String getEnergy() {
        return Energy;
    }

    public void setEnergy(String Energy) {
        this.Energy = Energy;
    }

    public String getAppetite() {
        return Appetite;
    }

    public void setAppetite(String Appetite) {
        this.Appetite = Appetite;
    }

    public String getCravings() {
        return Cravings;
    }

    public void setCravings(String Cravings) {
        this.Cravings = Cravings;
    }

    public String getMorningSikcness() {
        return MorningSikcness;
    }

    public void setMorningSikcness(String MorningSikcness) {
        this.MorningSikcness = MorningSikcness;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public Integer getWeek() {
        return Week;
    }

    public void setWeek(Integer Week) {
        this.Week = Week;
    }

    public Integer getMonth() {
        return Month;
    }

    public void setMonth(Integer Month) {
        this.Month = Month;
    }

    public Integer getReminderHour() {
        return ReminderHour;
    }

    public void setReminderHour(Integer ReminderHour) {
        this.ReminderHour = ReminderHour;
    }

    public Integer getReminderMinute() {
        return ReminderMinute;
    }

    public void setReminderMinute(Integer ReminderMinute) {
        this.ReminderMinute = ReminderMinute;
    }

    public Integer getReminderMilli() {
        return ReminderMilli;
    }

    public void setReminderMilli(Integer ReminderMilli) {
        this.ReminderMilli = ReminderMilli;
    }

}
