/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps.model.CircleOptions): a circle's centre,
 * radius in metres and colours.
 */
package com.amap.api.maps.model;

/**
 * Each setter stores its value and returns this for chaining; nothing here reads the values.
 */
public class CircleOptions {

    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
