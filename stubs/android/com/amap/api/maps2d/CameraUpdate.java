/* Stand-in for the AMap Android SDK (not served, and it needs AMap's servers and a key): only the members the app calls. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
