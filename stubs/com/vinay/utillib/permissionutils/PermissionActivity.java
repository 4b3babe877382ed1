/*
 * Small replacement, written for this project, of the permission helper library the app calls:
 * the transparent screen that asks the platform for the permissions of one request and hands the
 * user's answer back to it.
 */
package com.vinay.utillib.permissionutils;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PermissionActivity extends Activity {
    static final String PERMISSIONS = "permissions";
    static final String ANSWER = "answer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(PERMISSIONS), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Bundle answer = new Bundle();
        answer.putIntArray(ANSWER, grantResults);
        ((ResultReceiver) getIntent().getParcelableExtra(ANSWER)).send(0, answer);
        finish();
    }
}
