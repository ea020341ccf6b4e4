package com.media.playengine;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
