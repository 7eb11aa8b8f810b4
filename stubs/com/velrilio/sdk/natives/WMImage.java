// Stand-in for the ad-mediation SDK's image of a native ad: its URL, size and validity.
package com.velrilio.sdk.natives;

public interface WMImage {
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
