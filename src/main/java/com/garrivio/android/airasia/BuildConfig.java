package com.garrivio.android.airasia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
