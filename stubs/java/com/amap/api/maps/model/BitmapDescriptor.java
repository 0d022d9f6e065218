/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor): a marker icon.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
