/*
 * Stand-in for the Facebook SDK's session object (no Facebook sign-in on these machines): it
 * holds an access token and its expiry, and a session is valid only while it holds a token that
 * has not expired. No sign-in makes a token here; SessionStore puts a stored one in.
 */
package com.ralvidor.facebook.android;

public class Facebook {

    /** SharedPreferences file where SessionStore keeps the session and LoginManager ends it. */
    public static final String SESSION_PREFERENCES = "facebook-session";

    private String accessToken;
    /** Expiry in milliseconds since the epoch. */
    private long accessExpires;

    /** The app id only names the app to Facebook, which nothing here talks to. */
    public Facebook(String appId) {
    }

    public boolean isSessionValid() {
        // An expiry of 0 counts as expired here, whereas the Facebook SDK's session takes 0 to
        // mean the token never expires.
        return accessToken != null && accessToken.length() > 0
                && System.currentTimeMillis() < accessExpires;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }
}
