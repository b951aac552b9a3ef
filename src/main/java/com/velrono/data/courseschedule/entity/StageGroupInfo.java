package com.velrono.data.courseschedule.entity;

public class StageGroupInfo {
}
