/*
 * Wraps a list of SCGoodsRelatedMaterial entries as the data of an AdminApiBaseRes response;
 * setData stores the list reference, and getData hands it back.
 */
package com.velrono.data.courseschedule.response;

import com.velrono.data.courseschedule.AdminApiBaseRes;
import com.velrono.data.courseschedule.entity.SCGoodsRelatedMaterial;

import java.util.List;

public class SCGoodsRelatedMaterialRes extends AdminApiBaseRes {

    private List<SCGoodsRelatedMaterial> data;

    public List<SCGoodsRelatedMaterial> getData() {
        return data;
    }

    public void setData(List<SCGoodsRelatedMaterial> data) {
        this.data = data;
    }
}
