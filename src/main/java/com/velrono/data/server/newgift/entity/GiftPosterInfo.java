package com.velrono.data.server.newgift.entity;

public class GiftPosterInfo {
}
