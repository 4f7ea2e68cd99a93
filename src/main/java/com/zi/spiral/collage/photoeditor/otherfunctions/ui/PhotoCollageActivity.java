package com.zi.spiral.collage.photoeditor.otherfunctions.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the collage, PIP and scrapbook page.
 */
public class PhotoCollageActivity extends AppCompatActivity {
}
