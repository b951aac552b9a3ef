/*
 * Wraps a list of SCScheduleProductRelatedMaterial entries as the data of an AdminApiBaseRes
 * response; data stays null until setData stores a list, which getData then returns.
 */
package com.velrono.data.courseschedule.response;

import com.velrono.data.courseschedule.AdminApiBaseRes;
import com.velrono.data.courseschedule.entity.SCScheduleProductRelatedMaterial;

import java.util.List;

public class SCScheduleProductsRelatedMaterialRes extends AdminApiBaseRes {

    private List<SCScheduleProductRelatedMaterial> data;

    public List<SCScheduleProductRelatedMaterial> getData() {
        return data;
    }

    public void setData(List<SCScheduleProductRelatedMaterial> data) {
        this.data = data;
    }
}
