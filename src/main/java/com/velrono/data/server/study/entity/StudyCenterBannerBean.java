package com.velrono.data.server.study.entity;

public class StudyCenterBannerBean {
}
