package com.velrono.data;

public class DataApiFactory {
}
