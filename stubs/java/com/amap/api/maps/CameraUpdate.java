/*
 * Plain stand-in for the AMap map SDK (com.amap.api.maps.CameraUpdate): a change of the map's
 * zoom level or centre.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final Float zoom;
    final LatLng target;

    CameraUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
