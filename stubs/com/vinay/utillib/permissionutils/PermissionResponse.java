/*
 * Small replacement, written for this project, of the permission helper library the app calls:
 * the answer to one request.
 */
package com.vinay.utillib.permissionutils;

import android.content.pm.PackageManager;

public class PermissionResponse {
    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;

    PermissionResponse(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public boolean isAllGranted() {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
