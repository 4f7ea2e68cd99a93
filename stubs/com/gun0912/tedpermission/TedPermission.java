/*
 * Stand-in for TedPermission.with of the TedPermission library, which the served 3.3.0 release
 * does not have. It runs the served PermissionBuilder's own check.
 */
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission extends PermissionBuilder<TedPermission> {

    public static TedPermission with(Context context) {
        return new TedPermission();
    }

    public void check() {
        checkPermissions();
    }
}
