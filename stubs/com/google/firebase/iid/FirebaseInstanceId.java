/*
 * Stand-in for Firebase's instance id (no Firebase on these machines): the push token is made
 * on the device the first time it is asked for and kept in the app's SharedPreferences, so it
 * stays the same across calls and restarts.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "firebase-instance-id";
    private static final String TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Like Firebase, which is started with the application, it works on the app's own storage.
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            // Never null here, unlike Firebase, whose getToken can give null while the token is
            // still being fetched from its servers.
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN, token).commit();
        }
        return token;
    }
}
