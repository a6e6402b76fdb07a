package com.fy.tfwz.vivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fy.tfwz.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo_ad_wztf_88882";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
