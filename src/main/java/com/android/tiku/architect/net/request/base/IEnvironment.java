package com.android.tiku.architect.net.request.base;

/**
 * Contract for anything that can report an environment tag as a string.
 */
public interface IEnvironment {

    String getEnvironmentTag();

}
