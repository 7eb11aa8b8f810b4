// Stand-in for the ad-mediation SDK's loaded network adapter, as a load success hands it over.
package com.velrilio.sdk.custom;

public class CustomAdapter {
}
