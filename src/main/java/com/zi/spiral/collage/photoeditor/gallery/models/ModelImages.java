package com.zi.spiral.collage.photoeditor.gallery.models;

/**
 * One image row of the media store. count is how many times it is picked; the grid shows it as a
 * badge.
 */
public class ModelImages {
    private final String date;
    private final String bucket;
    private final String path;
    private final String width;
    private final String height;
    private final String size;
    private int count = 0;

    public ModelImages(String date, String bucket, String path, String width, String height, String size) {
        this.date = date;
        this.bucket = bucket;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
