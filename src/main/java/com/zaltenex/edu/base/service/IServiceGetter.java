/*
 * Looks up a service by type, returned as Object for the caller to cast.
 */
package com.zaltenex.edu.base.service;

public interface IServiceGetter {
    Object getService(ServiceType type);
}
