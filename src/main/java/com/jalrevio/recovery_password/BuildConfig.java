package com.jalrevio.recovery_password;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrevio.recovery_password";
  public static final String BUILD_TYPE = "release";
  public static final String domain = "https://admin.appdomain.example";
  public static final String pushApiUrl = "https://push.appdomain.example";
  public static final int ID = 96;
  public static final String org = "";
  public static final String FLAVOR = "SampleChurch";
}
