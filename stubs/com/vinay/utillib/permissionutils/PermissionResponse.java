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

    /** False also for a question the platform broke off, which answers for no permission. */
    public boolean isAllGranted() {
        if (grantResults.length < permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
