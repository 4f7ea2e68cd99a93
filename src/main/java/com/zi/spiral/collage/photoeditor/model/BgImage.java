/*
 * A value object pairing an int path with a title and an optional image flag; the two-argument
 * constructor leaves that flag null.
 */
package com.zi.spiral.collage.photoeditor.model;

public class BgImage {

   int path;
   String Title;
    Boolean isImage;

    public Boolean getImage() {
        return isImage;
    }

    public BgImage(int path, String title, Boolean image) {
        Title = title;
        this.path = path;
        isImage = image;
    }

    public BgImage(int path, String title) {
        this.path = path;
        Title = title;
    }

    public int getPath() {
        return path;
    }

    public String getTitle() {
        return Title;
    }
}
