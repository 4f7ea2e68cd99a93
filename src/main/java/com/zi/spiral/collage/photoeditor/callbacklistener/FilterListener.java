/*
 * Defines the callback that receives the PhotoFilter a user selects.
 */
package com.zi.spiral.collage.photoeditor.callbacklistener;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
  void onFilterSelected(PhotoFilter photoFilter);
}
