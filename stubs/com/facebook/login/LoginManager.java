/*
 * Stand-in for the Facebook SDK's LoginManager (no Facebook sign-in on these machines).
 * logOut ends the stored Facebook session, so no later screen restores it as valid.
 */
package com.facebook.login;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.ralvidor.facebook.android.Facebook;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        // Like the SDK, which is started with the application, it works on the app's own storage.
        Application app = ActivityThread.currentApplication();
        app.getSharedPreferences(Facebook.SESSION_PREFERENCES, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }
}
