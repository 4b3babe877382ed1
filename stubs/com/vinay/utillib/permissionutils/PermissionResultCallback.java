/*
 * Small replacement, written for this project, of the permission helper library the app calls:
 * the callback that receives the answer.
 */
package com.vinay.utillib.permissionutils;

public interface PermissionResultCallback {
    void onComplete(PermissionResponse permissionResponse);
}
