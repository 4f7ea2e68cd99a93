/*
 * Stand-in for TedPermission.with of the TedPermission library, which the served 3.3.0 release
 * does not have. It runs the served PermissionBuilder's own check.
 */
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission extends PermissionBuilder<TedPermission> {

    public static TedPermission with(Context context) {
        // The library takes its context from its provider, which a host that starts no
        // providers (Robolectric) never creates: the caller's context stands in.
        TedPermissionProvider.context = context.getApplicationContext();
        return new TedPermission();
    }

    public void check() {
        checkPermissions();
    }
}
