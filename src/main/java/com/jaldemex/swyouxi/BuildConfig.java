package com.jaldemex.swyouxi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldemex.swyouxi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "3.0.0";
  public static final String CHANNELID = "13";
  public static final String CH = "xiaomi";
}
