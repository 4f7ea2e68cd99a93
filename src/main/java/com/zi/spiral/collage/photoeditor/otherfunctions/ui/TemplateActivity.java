package com.zi.spiral.collage.photoeditor.otherfunctions.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Not written yet: the PIP frame grid.
 */
public class TemplateActivity extends AppCompatActivity {
}
