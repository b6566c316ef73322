package com.eldarix.communservice;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
