package com.zi.spiral.collage.photoeditor.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the effects crop screen.
 */
public class CropActivity extends AppCompatActivity {
}
