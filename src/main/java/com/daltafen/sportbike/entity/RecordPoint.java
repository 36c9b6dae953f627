package com.daltafen.sportbike.entity;

/**
 * The area of one bar of the record chart, for its tap test.
 */
public class RecordPoint {
    public float xStart;
    public float yStart;
    public float xEnd;
    public float yEnd;

    public RecordPoint(float xStart, float yStart, float xEnd, float yEnd) {
        this.xStart = xStart;
        this.yStart = yStart;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
    }
}
