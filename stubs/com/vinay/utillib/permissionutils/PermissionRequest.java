/*
 * Small replacement, written for this project, of the permission helper library the app calls:
 * one request for a set of permissions.
 */
package com.vinay.utillib.permissionutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    private final Context context;
    private final String[] permissions;
    private final int requestCode;

    PermissionRequest(Context context, String[] permissions, int requestCode) {
        this.context = context;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    /**
     * Hands the answer to the callback: at once when every permission is granted, else once the
     * user has answered the platform's question for the missing ones (PermissionActivity).
     */
    public void enqueue(final PermissionResultCallback callback) {
        int[] grantResults = new int[permissions.length];
        final List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
            }
        }
        if (missing.isEmpty()) {
            callback.onComplete(new PermissionResponse(requestCode, permissions, grantResults));
            return;
        }
        final String[] asked = missing.toArray(new String[0]);
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.PERMISSIONS, asked)
                .putExtra(PermissionActivity.ANSWER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle answer) {
                        callback.onComplete(new PermissionResponse(requestCode, asked,
                                answer.getIntArray(PermissionActivity.ANSWER)));
                    }
                });
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
