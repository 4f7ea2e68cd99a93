package com.zi.spiral.collage.photoeditor.constant;

/**
 * styling_type traces which styling type the user selected.
 * <p>
 * styling_type is empty at Initially
 */

public class MyConstants {

    public static String styling_type = "";
}
