/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.talretor.freeball3d2;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talretor.freeball3d2.permission.C2D_MESSAGE";
  }
}
