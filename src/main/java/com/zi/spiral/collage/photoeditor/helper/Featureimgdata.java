package com.zi.spiral.collage.photoeditor.helper;

/**
 * One picture of the premium screen's feature strip.
 */
public class Featureimgdata {
    private final int imgId;

    public Featureimgdata(int imgId) {
        this.imgId = imgId;
    }

    public int getImgId() {
        return imgId;
    }
}
