package com.zi.spiral.collage.photoeditor.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the collage template grid.
 */
public class CollageTempleteActivity extends AppCompatActivity {
}
