package com.velrono.data.server.integration;

public interface IntegrationApi {
}
