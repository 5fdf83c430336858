package com.evlalix.DragonFantasy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
