/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps.model.MarkerOptions): what a marker
 * shows and where.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    private BitmapDescriptor icon;
    private LatLng position;
    private String title;
    private int period;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** Frames between the images of an animated icon. */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
