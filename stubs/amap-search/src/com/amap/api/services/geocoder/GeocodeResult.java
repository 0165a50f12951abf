package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's GeocodeResult (not the real library). The app only reverse
 * geocodes, so the stand-in never produces one.
 */
public class GeocodeResult {
}
