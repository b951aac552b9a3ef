package com.lorlanex.android.tiku.data.home.reponse;

/**
 * 首页配置项接口 (question-api host); the app calls none of its requests yet.
 */
public interface IHomeApi {
}
