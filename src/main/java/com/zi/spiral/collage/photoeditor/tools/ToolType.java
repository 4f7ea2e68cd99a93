package com.zi.spiral.collage.photoeditor.tools;

/**
 * ToolType enum is data set for model view {@link com.zi.spiral.collage.photoeditor.model.ToolModel}
 * and identifies which tool is selected by the user.
 */

public enum ToolType {
    /**
     * values() and ordinal() follow this order, so reordering constants changes both.
     */
    BRUSH,
    Wallpaper,
    SPIRAL,
    STICKER,
    FILTER,
    TEXT,
    Flares,
    Alphabets,
    Textual,
    ERASER,
    EMOJI
}
