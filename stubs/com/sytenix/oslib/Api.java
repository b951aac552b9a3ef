// Stand-in for the unserved in-house online-service library (oslib): where the service is.
package com.sytenix.oslib;

public final class Api {
    public static final String BASE_URL = "https://online-service.example";
}
