/*
 * Groups images under one bucket name. The list passed in is stored as is, so addImage and any
 * other holder of that list change the same album.
 */
package com.zi.spiral.collage.photoeditor.gallery.models;

import java.util.ArrayList;

/**
 * An album: its bucket name, a cover picture and the images in it.
 */
public class ModelAlbums {
    private final String bucket;
    private final String coverPath;
    private final ArrayList<ModelImages> arrModelImages;

    public ModelAlbums(String bucket, String coverPath, ArrayList<ModelImages> arrModelImages) {
        this.bucket = bucket;
        this.coverPath = coverPath;
        this.arrModelImages = arrModelImages;
    }

    public String getBucket() {
        return bucket;
    }

    public ArrayList<ModelImages> getArrModelImages() {
        return arrModelImages;
    }

    /**
     * The image's bucket is not checked here, so callers must add only images that belong to this
     * album.
     */
    public void addImage(ModelImages modelImages) {
        arrModelImages.add(modelImages);
    }
}
