package com.ralmerix.widget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name scoped under the application id.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.ralmerix.primeiraligawidget.permission.C2D_MESSAGE";
  }
}
