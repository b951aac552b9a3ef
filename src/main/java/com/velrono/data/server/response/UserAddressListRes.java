package com.velrono.data.server.response;

import com.velrono.data.server.entity.UserAddressDetailBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * Response wrapper exposing address beans as a public list field.
 */
public class UserAddressListRes extends BaseRes {
    public List<UserAddressDetailBean> data;
}
