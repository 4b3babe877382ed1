/*
 * Reads and writes two keys, access_token and expires_in, in the file named by
 * Facebook.SESSION_PREFERENCES; save and restore form a matching pair.
 */
package com.ralvidor.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvidor.facebook.android.Facebook;

/**
 * Keeps the Facebook session's access token and expiry in SharedPreferences, so a session
 * outlives the screen and the process that made it.
 */
public class SessionStore {

    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";

    public static boolean save(Facebook session, Context context) {
        // commit writes synchronously, and its result, true when the values were stored, is what
        // save returns.
        return prefs(context).edit()
                .putString(TOKEN, session.getAccessToken())
                .putLong(EXPIRES, session.getAccessExpires())
                .commit();
    }

    /** Puts the stored token and expiry into the session and tells whether it is valid. */
    public static boolean restore(Facebook session, Context context) {
        SharedPreferences prefs = prefs(context);
        // With nothing stored, the session gets a null token and an expiry of 0.
        session.setAccessToken(prefs.getString(TOKEN, null));
        session.setAccessExpires(prefs.getLong(EXPIRES, 0));
        return session.isSessionValid();
    }

    public static void clear(Context context) {
        // Clears the whole file, not only the two keys above.
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Facebook.SESSION_PREFERENCES, Context.MODE_PRIVATE);
    }
}
