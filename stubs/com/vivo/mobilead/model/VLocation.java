// Stand-in for the vivo SDK's location value.
package com.vivo.mobilead.model;

public class VLocation {
    private final double longitude;
    private final double latitude;

    public VLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
