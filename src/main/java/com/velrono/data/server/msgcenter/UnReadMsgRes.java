package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;

public class UnReadMsgRes extends BaseRes {
}
