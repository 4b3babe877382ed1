/*
 * Holds an id and name pair, both set once by the constructor.
 */
package com.ralvidor.model;

public class CommunityNewsDataModel {
	public String	id;
	public String	name;
	public CommunityNewsDataModel(String id, String name){
		
		this.id=id;
		this.name=name;
		
	}
}
