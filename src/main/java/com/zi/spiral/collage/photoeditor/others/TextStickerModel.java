package com.zi.spiral.collage.photoeditor.others;

import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtTextView;

/**
 * A text sticker on the editing frame: its view and the text it shows.
 */
public class TextStickerModel {
    private final ClipArtTextView clipArtTextView;
    private final String text;

    public TextStickerModel(ClipArtTextView clipArtTextView, String text) {
        this.clipArtTextView = clipArtTextView;
        this.text = text;
    }

    public ClipArtTextView getClipArtTextView() {
        return clipArtTextView;
    }

    public String getText() {
        return text;
    }
}
