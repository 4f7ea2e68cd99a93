package com.zi.spiral.collage.photoeditor.others;

/**
 * One sketch filter of SketchActivity's strip: its preview image, name and whether it is chosen.
 */
public class SketchFilterModel {
    private final int imageRes;
    private final String filterName;
    private boolean selected;

    public SketchFilterModel(int imageRes, String filterName) {
        this.imageRes = imageRes;
        this.filterName = filterName;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
