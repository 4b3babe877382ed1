/*
 * Small replacement, written for this project, of the permission helper library the app calls:
 * one request for a set of permissions.
 */
package com.vinay.utillib.permissionutils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class PermissionRequest {
    private final Context context;
    private final String[] permissions;
    private final int requestCode;

    PermissionRequest(Context context, String[] permissions, int requestCode) {
        this.context = context;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    /** Checks each permission and hands the answer to the callback. */
    public void enqueue(PermissionResultCallback callback) {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
        }
        callback.onComplete(new PermissionResponse(requestCode, permissions, grantResults));
    }
}
