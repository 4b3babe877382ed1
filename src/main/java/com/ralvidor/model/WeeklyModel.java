/*
 * Holds three image strings, fixed at construction, and a week number that stays public and
 * mutable; getWeek returns that number.
 */
package com.ralvidor.model;

public class WeeklyModel {
    public final String image1;
    public final String image2;
    public final String image3;
    public int week = 0;
    public WeeklyModel(String image1, String image2, String image3, int week)
    {
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.week = week;
    }

    public int getWeek() {
        return week;
    }
}
