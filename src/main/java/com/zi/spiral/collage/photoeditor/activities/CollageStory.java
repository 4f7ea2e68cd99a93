package com.zi.spiral.collage.photoeditor.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the collage story.
 */
public class CollageStory extends AppCompatActivity {
}
