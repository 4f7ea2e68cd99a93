package com.zi.spiral.collage.photoeditor.sketchimage;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the sketch screen.
 */
public class SketchActivity extends AppCompatActivity {
}
