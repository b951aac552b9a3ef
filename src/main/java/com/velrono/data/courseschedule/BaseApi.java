package com.velrono.data.courseschedule;

public interface BaseApi {
}
