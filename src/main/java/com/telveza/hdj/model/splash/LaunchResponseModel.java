package com.telveza.hdj.model.splash;

/**
 * A launch ad: the image to show and the page a click opens (empty for none).
 */
public class LaunchResponseModel {
    private String imgUrl;
    private String param;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getParam() {
        return param;
    }
}
