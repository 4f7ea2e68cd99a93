package com.zi.spiral.collage.photoeditor.otherfunctions.model;

import java.util.ArrayList;

/**
 * Not written yet: a collage template.
 */
public class TemplateItem {
    public ArrayList<Object> getPhotoItemList() {
        return new ArrayList<>();
    }

    public void setSectionFirstPosition(int position) {
    }

    public void setSectionManager(int manager) {
    }

    public void setIsHeader(boolean header) {
    }

    public boolean isHeader() {
        return false;
    }
}
