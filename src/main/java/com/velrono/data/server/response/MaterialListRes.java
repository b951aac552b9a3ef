/*
 * Response extending BaseRes that carries a public list of Material items in data.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.Material;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class MaterialListRes extends BaseRes {
    public List<Material> data;
}
