/*
 * Small replacement, written for this project, of the permission helper library the app calls
 * (no registry serves it). It checks the permissions asked for, asks the user for those not granted
 * (PermissionActivity) and calls back with the answer.
 */
package com.vinay.utillib.permissionutils;

import android.content.Context;

public class PermissionEverywhere {

    public static PermissionRequest getPermission(Context context, String[] permissions, int requestCode) {
        return new PermissionRequest(context, permissions, requestCode);
    }
}
