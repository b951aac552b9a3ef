/*
 * Success depends on exception alone; assigning any Throwable to the public field makes
 * isSuccessful false.
 */
package com.velrono.data.models;

/** A model built from one or more replies: the first failure among them, or none when all succeeded. */
public class BaseResponseModel {
    public Throwable exception;

    public boolean isSuccessful() {
        return exception == null;
    }
}
