/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.zi.spiral.collage.photoeditor.neonspiralphotoeditor;

public class DataBindingTriggerClass {
}
