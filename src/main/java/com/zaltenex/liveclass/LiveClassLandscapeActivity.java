package com.zaltenex.liveclass;

/**
 * 横屏进入的直播间: 与竖屏同一个直播间, 方向由保存的设置决定
 */
public class LiveClassLandscapeActivity extends LiveClassActivity {
}
