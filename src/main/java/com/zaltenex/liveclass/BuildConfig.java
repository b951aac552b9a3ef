package com.zaltenex.liveclass;

public final class BuildConfig {
    public final static Boolean DEBUG = true;
}
