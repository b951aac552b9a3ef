package com.velrono.data.server.faq.entity;

public class HomeWorkListDialogItemBean {
}
