package com.velrono.data;

public class ApiUtils {
}
