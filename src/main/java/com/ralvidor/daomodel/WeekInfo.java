/*
 * Holds one week's content record: a Long id plus twenty-one text fields. An instance is built
 * empty, from an id alone, or with every value at once, and is then read or changed through
 * getters and setters. Three image getters rewrite values that begin with "//" into "http:"
 * addresses, while their setters store whatever they are given, so the stored field and the
 * returned value can differ. WeekInfoDao fills instances through the full constructor or the
 * setters, and reads them back through the getters when binding a statement.
 */
package com.ralvidor.daomodel;

public class WeekInfo {

    /**
     * Nullable database key. It stays null until WeekInfoDao copies the new row id here after an
     * insert. While it is null, the _id column is bound as NULL, which lets the table's
     * AUTOINCREMENT choose the value.
     */
    private Long id;
        private String weekNo;
        private String title;
        private String summary;
        private String mainPhotoUrl;
        private String babyInfo;
        private String babyInfoPhoto;
        private String babyWeight;
        private String babySize;
        private String motherInfo;
        private String motherInfoPhoto;
        private String symptoms;
        private String symptomsUrl;
        private String tips;
        private String tipUrl;
        private String sourceUrl;
        private String extraInfo;
        private String extraInfoUrl;
        private String forumUrl;
        private String lastUpdate;
        /**
         * The underscore name is matched by getVersion_no, setVersion_no and the Version_no
         * property in WeekInfoDao, so renaming it means changing all of them together.
         */
        private String version_no;
        private String videoUrl;

    public WeekInfo() {
    }

    public WeekInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order is the column order 0 to 21 that WeekInfoDao.readEntity passes positionally
     * from the cursor. Every parameter except id is a String, so swapping two of them would still
     * compile and would silently put data in the wrong fields.
     */
    public WeekInfo(Long id, String weekNo, String title, String summary, String mainPhotoUrl, String babyInfo, String babyInfoPhoto, String babyWeight, String babySize, String motherInfo, String motherInfoPhoto, String symptoms, String symptomsUrl, String tips, String tipUrl, String sourceUrl, String extraInfo, String extraInfoUrl, String forumUrl,String lastUpdate ,String version_no,String videoUrl) {
        this.id = id;
        this.weekNo = weekNo;
        this.title = title;
        this.summary = summary;
        this.mainPhotoUrl = mainPhotoUrl;
        this.babyInfo = babyInfo;
        this.babyInfoPhoto = babyInfoPhoto;
        this.babyWeight = babyWeight;
        this.babySize = babySize;
        this.motherInfo = motherInfo;
        this.motherInfoPhoto = motherInfoPhoto;
        this.symptoms = symptoms;
        this.symptomsUrl = symptomsUrl;
        this.tips = tips;
        this.tipUrl = tipUrl;
        this.sourceUrl = sourceUrl;
        this.extraInfo = extraInfo;
        this.extraInfoUrl = extraInfoUrl;
        this.forumUrl = forumUrl;
        this.lastUpdate = lastUpdate;
        this.version_no = version_no;
        this.videoUrl = videoUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(String weekNo) {
        this.weekNo = weekNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getMainPhotoUrl() {
        if (this.mainPhotoUrl != null && this.mainPhotoUrl.startsWith("//"))
            return "http:" + this.mainPhotoUrl;
        return this.mainPhotoUrl;
    }

    public void setMainPhotoUrl(String mainPhotoUrl) {
        this.mainPhotoUrl = mainPhotoUrl;
    }

    public String getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(String babyInfo) {
        this.babyInfo = babyInfo;
    }

    /**
     * Same rewrite as getMainPhotoUrl: a leading "//" gains "http:", and null is passed through
     * untouched.
     */
    public String getBabyInfoPhoto() {
        if (this.babyInfoPhoto != null && this.babyInfoPhoto.startsWith("//"))
            return "http:" + this.babyInfoPhoto;

        return this.babyInfoPhoto;
    }

    public void setBabyInfoPhoto(String babyInfoPhoto) {
        this.babyInfoPhoto = babyInfoPhoto;
    }

    public String getBabyWeight() {
        return babyWeight;
    }

    public void setBabyWeight(String babyWeight) {
        this.babyWeight = babyWeight;
    }

    public String getBabySize() {
        return babySize;
    }

    public void setBabySize(String babySize) {
        this.babySize = babySize;
    }

    public String getMotherInfo() {
        return motherInfo;
    }

    public void setMotherInfo(String motherInfo) {
        this.motherInfo = motherInfo;
    }

    public String getMotherInfoPhoto() {
        if (this.motherInfoPhoto != null && this.motherInfoPhoto.startsWith("//"))
            return "http:" + this.motherInfoPhoto;
        return this.motherInfoPhoto;
    }

    public void setMotherInfoPhoto(String motherInfoPhoto) {
        this.motherInfoPhoto = motherInfoPhoto;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getSymptomsUrl() {
        return symptomsUrl;
    }

    public void setSymptomsUrl(String symptomsUrl) {
        this.symptomsUrl = symptomsUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfoUrl() {
        return extraInfoUrl;
    }

    public void setExtraInfoUrl(String extraInfoUrl) {
        this.extraInfoUrl = extraInfoUrl;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public void setForumUrl(String forumUrl) {
        this.forumUrl = forumUrl;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
