package com.zi.spiral.collage.photoeditor.utility;

/**
 * The colour of the flow the user is in, set by MainScreen's tiles and read by the next screens.
 */
public class ConstantColor {
    public static int colorselected;
}
