/*
 * Plain holder of a news item's id, title, links and content text.
 */
package com.ralvidor.model;

public class CommunityNewsDetailModel {
	
	 public String id;
	 public String title;
	 public String url;
	 public String image_url;
	 public String content;
	

}
