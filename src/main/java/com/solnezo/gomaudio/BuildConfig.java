package com.solnezo.gomaudio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solnezo.gomaudio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 123;
  public static final String VERSION_NAME = "2.4.5.8";
  public static final String MARKET = "playstore";
  public static final boolean ADS = true;
}
