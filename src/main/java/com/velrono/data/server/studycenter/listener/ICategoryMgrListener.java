package com.velrono.data.server.studycenter.listener;

public interface ICategoryMgrListener {
}
