/*
 * Stand-in for Google Play services' connection result codes (no Play services on these
 * machines); only the code for "available" is used.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
