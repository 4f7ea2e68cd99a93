package com.zi.spiral.collage.photoeditor.cropimage.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class Permissions {

  /**
   * Checks whether the given permission has been granted to the Activity.
   *
   * @param permission The permission to check.
   * @return True when permission was granted, false when not.
   */
  public static boolean isGranted(Activity activity, String permission) {
    return ActivityCompat.checkSelfPermission(activity, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

}
