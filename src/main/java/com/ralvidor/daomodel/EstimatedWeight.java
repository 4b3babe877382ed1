/*
 * Holds one row of ESTIMATED_WEIGHT for EstimatedWeightDao. Only id and week can be null. The four
 * weight values are primitive floats, which matches their NOT NULL columns and means a missing
 * value cannot be represented.
 */
package com.ralvidor.daomodel;

/**
 * The estimated weight range for one pregnancy week: the gain since the previous row and the
 * resulting weight, low and high.
 */
public class EstimatedWeight {

    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    /**
     * Kept as text, so any ordering by this field compares strings, not numbers: "10" sorts before
     * "9".
     */
    private String week;
    private float minWeightGain;
    private float minWeight;
    private float maxWeightGain;
    private float maxWeight;

    public EstimatedWeight(Long id, String week, float minWeightGain, float minWeight, float maxWeightGain, float maxWeight) {
        this.id = id;
        this.week = week;
        this.minWeightGain = minWeightGain;
        this.minWeight = minWeight;
        this.maxWeightGain = maxWeightGain;
        this.maxWeight = maxWeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public float getMinWeightGain() {
        return minWeightGain;
    }

    public void setMinWeightGain(float minWeightGain) {
        this.minWeightGain = minWeightGain;
    }

    public float getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(float minWeight) {
        this.minWeight = minWeight;
    }

    public float getMaxWeightGain() {
        return maxWeightGain;
    }

    public void setMaxWeightGain(float maxWeightGain) {
        this.maxWeightGain = maxWeightGain;
    }

    public float getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(float maxWeight) {
        this.maxWeight = maxWeight;
    }

}
