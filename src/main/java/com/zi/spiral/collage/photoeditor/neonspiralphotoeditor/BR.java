/*
 * Binding variable ids; the only id declared is _all, with value zero.
 */
package com.zi.spiral.collage.photoeditor.neonspiralphotoeditor;

public class BR {
  public static final int _all = 0;
}
