// Stand-in for the vivo SDK's location value. The stand-in's ads do not read the coordinates, so
// they are not kept.
package com.vivo.mobilead.model;

public class VLocation {
    public VLocation(double longitude, double latitude) {
    }
}
