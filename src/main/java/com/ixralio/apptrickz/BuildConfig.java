package com.ixralio.apptrickz;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
