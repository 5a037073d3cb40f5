/*
 * Holds one chart point, a label string and a float value, set once in the constructor and only
 * read through the getters.
 */
package com.dravivan.manage.widget.chart.entity;

/**
 * One point of a line chart: its label on the x axis and its value on the y axis.
 */
public class ChartEntity {
    private String xLabel;
    private float yValue;

    public ChartEntity(String xLabel, float yValue) {
        this.xLabel = xLabel;
        this.yValue = yValue;
    }

    public String getxLabel() {
        return xLabel;
    }

    public float getyValue() {
        return yValue;
    }
}
