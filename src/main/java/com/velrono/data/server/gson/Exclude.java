package com.velrono.data.server.gson;

public @interface Exclude {
}
