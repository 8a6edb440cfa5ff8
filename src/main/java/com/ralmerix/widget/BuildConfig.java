package com.ralmerix.widget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralmerix.primeiraligawidget";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ligaPortugal";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "6.1.2";
}
