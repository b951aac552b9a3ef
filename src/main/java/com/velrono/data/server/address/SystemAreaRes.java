/*
 * Response body whose data list holds the top level of the area tree, each entry with its
 * children.
 */
package com.velrono.data.server.address;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * The provinces, each with its cities and their areas.
 */
public class SystemAreaRes extends BaseRes {
    public List<ChildAreaListBean> data;
}
