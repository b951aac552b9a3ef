package com.velrono.data.server.sc.entity;

/**
 * Empty class with no fields or methods; it holds no data.
 */
public class UserStudyPlanInfo {
}
