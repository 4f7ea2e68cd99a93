package com.zi.spiral.collage.photoeditor.otherfunctions.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A collage template or PIP frame: its photo slots, each slot's bounds as fractions of the frame,
 * and the section fields the template grid's adapter sets.
 */
public class TemplateItem {

    private final ArrayList<RectF> photoItemList;
    private int sectionFirstPosition;
    private int sectionManager;
    private boolean isHeader;

    public TemplateItem(RectF... slots) {
        photoItemList = new ArrayList<>(Arrays.asList(slots));
    }

    /** The collage templates, one to four slots. */
    public static List<TemplateItem> collageTemplates() {
        return Arrays.asList(
                new TemplateItem(new RectF(0, 0, 1, 1)),
                new TemplateItem(new RectF(0, 0, .5f, 1), new RectF(.5f, 0, 1, 1)),
                new TemplateItem(new RectF(0, 0, 1, .5f), new RectF(0, .5f, 1, 1)),
                new TemplateItem(new RectF(0, 0, .5f, 1), new RectF(.5f, 0, 1, .5f), new RectF(.5f, .5f, 1, 1)),
                new TemplateItem(new RectF(0, 0, .5f, .5f), new RectF(.5f, 0, 1, .5f), new RectF(0, .5f, .5f, 1), new RectF(.5f, .5f, 1, 1)));
    }

    /** The PIP frames: one slot each, over the same photo as a backdrop. */
    public static List<TemplateItem> pipFrames() {
        return Arrays.asList(
                new TemplateItem(new RectF(.2f, .2f, .8f, .8f)),
                new TemplateItem(new RectF(.1f, .1f, .6f, .6f)),
                new TemplateItem(new RectF(.25f, .1f, .75f, .9f)));
    }

    public ArrayList<RectF> getPhotoItemList() {
        return photoItemList;
    }

    public void setSectionFirstPosition(int sectionFirstPosition) {
        this.sectionFirstPosition = sectionFirstPosition;
    }

    public void setSectionManager(int sectionManager) {
        this.sectionManager = sectionManager;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
