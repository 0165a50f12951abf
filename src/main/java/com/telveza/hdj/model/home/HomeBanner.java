package com.telveza.hdj.model.home;

/**
 * A home banner: its image, the page a click opens and the "#rrggbb" background colour behind it.
 */
public class HomeBanner {
    private String imgUrl;
    private String skipPram;
    private String imgBg;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSkipPram() {
        return skipPram;
    }

    public String getImgBg() {
        return imgBg;
    }
}
