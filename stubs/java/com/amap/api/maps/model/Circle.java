/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps.model.Circle): a circle added to the map.
 */
package com.amap.api.maps.model;

public class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
