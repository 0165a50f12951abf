package com.amap.api.services.help;

/**
 * Stand-in for the AMap search SDK's InputtipsQuery (not the real library): the keyword and the
 * city of an input-tips request. The stand-in's place list covers one city, so the city limit
 * does not narrow it.
 */
public class InputtipsQuery {
    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
