package com.gardenix.Yue;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
