package com.telveza.hdj.model.mine;

/**
 * The URL the uploaded picture is served at.
 */
public class UpLoadPictureResponseModel {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
