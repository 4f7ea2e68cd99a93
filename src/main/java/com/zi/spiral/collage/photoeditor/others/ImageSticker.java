package com.zi.spiral.collage.photoeditor.others;

import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtImageView;

/**
 * A picture sticker on the editing frame: its view and the asset path it shows.
 */
public class ImageSticker {
    private final ClipArtImageView clipArtImageView;
    private final String assetPath;

    public ImageSticker(ClipArtImageView clipArtImageView, String assetPath) {
        this.clipArtImageView = clipArtImageView;
        this.assetPath = assetPath;
    }

    public ClipArtImageView getClipArtImageView() {
        return clipArtImageView;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
