package com.allaza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
