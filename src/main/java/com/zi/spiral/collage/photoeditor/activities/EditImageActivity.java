package com.zi.spiral.collage.photoeditor.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the editor.
 */
public class EditImageActivity extends AppCompatActivity {

    public void onSpiralsClick(String assetPath) {
    }

    public void onStickersClick(String assetPath) {
    }

    public void onFlaresClick(String assetPath) {
    }

    public void onAlphaClick(String assetPath) {
    }

    public void onTextualClick(String assetPath) {
    }
}
