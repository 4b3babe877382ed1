/*
 * Wraps one week's content record, with every field kept as a string: text, photo and link URLs,
 * size and weight, update time and version.
 */
package com.ralvidor.model;

public class HomeWeekInfoModel {
	
	public WeekInfoData weekInfoData;
	
	/**
	 * WeekInfoData is an inner, non-static class, so creating one directly in code needs an
	 * enclosing HomeWeekInfoModel instance.
	 */
	public class WeekInfoData{
		public String id;
		public String weekNo;
		public String title;
		public String summary;
		public String mainPhotoUrl;
		public String babyInfo;
		public String babyInfoPhoto;
		public String babyWeight;
		public String babySize;
		public String motherInfo;
		public String motherInfoPhoto;
		public String symptoms;
		public String symptomsUrl;
		public String tips;
		public String tipUrl;
		public String sourceUrl;
		public String extraInfo;
		public String extraInfoUrl;
		public String forumUrl;
		public String lastUpdate;
		public String version_no;
		public String videoUrl;
	}
}
