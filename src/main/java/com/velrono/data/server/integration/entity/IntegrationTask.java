package com.velrono.data.server.integration.entity;

public class IntegrationTask {
}
