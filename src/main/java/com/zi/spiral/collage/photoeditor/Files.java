/*
 * A plain holder with getters and setters for one saved picture: display name, file name, content
 * Uri, file path and modification stamp. Nothing is validated, so any field is null until it is
 * set.
 */
package com.zi.spiral.collage.photoeditor;

import android.net.Uri;

/**
 * One saved picture of My Creations. lastModified is a yyyyMMddHHmmss string, so it orders as a
 * number.
 */
public class Files {
    private String name;
    private String filename;
    private Uri uri;
    /**
     * Sorting this as text gives time order only while every value keeps the full 14-digit form.
     */
    private String lastModified;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
