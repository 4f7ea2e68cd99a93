package com.zi.spiral.collage.photoeditor.otherfunctions.ui;

import com.zi.spiral.collage.photoeditor.activities.CollageTempleteActivity;

/**
 * The PIP frames: the template grid, started with "methodType" 2.
 */
public class TemplateActivity extends CollageTempleteActivity {
}
