package com.velrono.data;

public class DataApiConfig {
}
