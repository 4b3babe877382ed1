/*
 * Holds three public, non-final static strings used as tab names.
 */
package com.ralvidor.gui;

/**
 * TAB Screens
 */
public class Tabs {

	public static String TAB1 = "Nearby";
	public static String TAB2 = "Favourites";
	public static String TAB3 = "Settings";
}
