package com.ralvidor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Week content parsed by Gson. Unlike HomeWeekInfoModel.WeekInfoData, it keeps weekNo as an
 * Integer and has no id field.
 */
public class WeekZeroModel {

	/**
	 * Boxed, so a missing weekNo reads as null; unboxing it into an int would throw.
	 */
	@Expose
	private Integer weekNo;
	@Expose
	private String title;
	@Expose
	private String summary;
	@Expose
	private String mainPhotoUrl;
	@Expose
	private String babyInfo;
	@Expose
	private String babyInfoPhoto;
	/**
	 * Weight and size are kept as text, not numbers, and are passed on as received.
	 */
	@Expose
	private String babyWeight;
	@Expose
	private String babySize;
	@Expose
	private String motherInfo;
	@Expose
	private String motherInfoPhoto;
	@Expose
	private String symptoms;
	@Expose
	private String symptomsUrl;
	@Expose
	private String tips;
	@Expose
	private String tipUrl;
	@Expose
	private String sourceUrl;
	@Expose
	private String extraInfo;
	@Expose
	private String extraInfoUrl;
	@Expose
	private String forumUrl;
	@Expose
	private String lastUpdate;
	/**
	 * The Java name differs from the JSON key; the annotation maps "version_no" onto versionNo.
	 */
	@Expose
	@SerializedName("version_no")
	private String versionNo;
	/**
	 * The key matches the field name, so this annotation keeps the default mapping even if a field
	 * naming policy is set.
	 */
	@Expose
	@SerializedName("videoUrl")
	private String videoUrl;
	
	/**
	 * 
	 * @return
	 *     The weekNo
	 */
	public Integer getWeekNo() {
		return weekNo;
	}

	/**
	 * 
	 * @param weekNo
	 *     The weekNo
	 */
	public void setWeekNo(Integer weekNo) {
		// Accepts null, which clears the week number.
		this.weekNo = weekNo;
	}

	/**
	 * 
	 * @return
	 *     The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 
	 * @param title
	 *     The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return
	 *     The summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * 
	 * @param summary
	 *     The summary
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * 
	 * @return
	 *     The mainPhotoUrl
	 */
	public String getMainPhotoUrl() {
		return mainPhotoUrl;
	}

	/**
	 * 
	 * @param mainPhotoUrl
	 *     The mainPhotoUrl
	 */
	public void setMainPhotoUrl(String mainPhotoUrl) {
		this.mainPhotoUrl = mainPhotoUrl;
	}

	/**
	 * 
	 * @return
	 *     The babyInfo
	 */
	public String getBabyInfo() {
		return babyInfo;
	}

	/**
	 * 
	 * @param babyInfo
	 *     The babyInfo
	 */
	public void setBabyInfo(String babyInfo) {
		this.babyInfo = babyInfo;
	}

	/**
	 * 
	 * @return
	 *     The babyInfoPhoto
	 */
	public String getBabyInfoPhoto() {
		return babyInfoPhoto;
	}

	/**
	 * 
	 * @param babyInfoPhoto
	 *     The babyInfoPhoto
	 */
	public void setBabyInfoPhoto(String babyInfoPhoto) {
		this.babyInfoPhoto = babyInfoPhoto;
	}

	/**
	 * 
	 * @return
	 *     The babyWeight
	 */
	public String getBabyWeight() {
		return babyWeight;
	}

	/**
	 * 
	 * @param babyWeight
	 *     The babyWeight
	 */
	public void setBabyWeight(String babyWeight) {
		this.babyWeight = babyWeight;
	}

	/**
	 * 
	 * @return
	 *     The babySize
	 */
	public String getBabySize() {
		return babySize;
	}

	/**
	 * 
	 * @param babySize
	 *     The babySize
	 */
	public void setBabySize(String babySize) {
		this.babySize = babySize;
	}

	/**
	 * 
	 * @return
	 *     The motherInfo
	 */
	public String getMotherInfo() {
		return motherInfo;
	}

	/**
	 * 
	 * @param motherInfo
	 *     The motherInfo
	 */
	public void setMotherInfo(String motherInfo) {
		this.motherInfo = motherInfo;
	}

	/**
	 * 
	 * @return
	 *     The motherInfoPhoto
	 */
	public String getMotherInfoPhoto() {
		return motherInfoPhoto;
	}

	/**
	 * 
	 * @param motherInfoPhoto
	 *     The motherInfoPhoto
	 */
	public void setMotherInfoPhoto(String motherInfoPhoto) {
		this.motherInfoPhoto = motherInfoPhoto;
	}

	/**
	 * 
	 * @return
	 *     The symptoms
	 */
	public String getSymptoms() {
		return symptoms;
	}

	/**
	 * 
	 * @param symptoms
	 *     The symptoms
	 */
	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

	/**
	 * 
	 * @return
	 *     The symptomsUrl
	 */
	public String getSymptomsUrl() {
		return symptomsUrl;
	}

	/**
	 * 
	 * @param symptomsUrl
	 *     The symptomsUrl
	 */
	public void setSymptomsUrl(String symptomsUrl) {
		this.symptomsUrl = symptomsUrl;
	}

	/**
	 * 
	 * @return
	 *     The tips
	 */
	public String getTips() {
		return tips;
	}

	/**
	 * 
	 * @param tips
	 *     The tips
	 */
	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * 
	 * @return
	 *     The tipUrl
	 */
	public String getTipUrl() {
		return tipUrl;
	}

	/**
	 * 
	 * @param tipUrl
	 *     The tipUrl
	 */
	public void setTipUrl(String tipUrl) {
		this.tipUrl = tipUrl;
	}

	/**
	 * 
	 * @return
	 *     The sourceUrl
	 */
	public String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * 
	 * @param sourceUrl
	 *     The sourceUrl
	 */
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	/**
	 * 
	 * @return
	 *     The extraInfo
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * 
	 * @param extraInfo
	 *     The extraInfo
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * 
	 * @return
	 *     The extraInfoUrl
	 */
	public String getExtraInfoUrl() {
		return extraInfoUrl;
	}

	/**
	 * 
	 * @param extraInfoUrl
	 *     The extraInfoUrl
	 */
	public void setExtraInfoUrl(String extraInfoUrl) {
		this.extraInfoUrl = extraInfoUrl;
	}

	/**
	 * 
	 * @return
	 *     The forumUrl
	 */
	public String getForumUrl() {
		return forumUrl;
	}

	/**
	 * 
	 * @param forumUrl
	 *     The forumUrl
	 */
	public void setForumUrl(String forumUrl) {
		this.forumUrl = forumUrl;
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

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
