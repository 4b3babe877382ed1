/*
 * Holds the app's custom message-permission name as a string constant, reached as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.ralvidor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ralvidor.permission.C2D_MESSAGE";
  }
}
