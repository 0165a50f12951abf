package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's RegeocodeAddress (not the real library): the formatted
 * address and the areas of interest of a reverse-geocoded point.
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final List<AoiItem> aois;

    public RegeocodeAddress(String formatAddress, List<AoiItem> aois) {
        this.formatAddress = formatAddress;
        this.aois = aois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
