package com.velrono.data.courseschedule;

public class AdminApiBaseRes {
}
