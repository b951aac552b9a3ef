/*
 * Carries either the result of loading the three-level area tree for an address picker or the
 * error that stopped the load. The lists are index-aligned as the class comment describes.
 * isSuccess needs both no throwable and a province list, so a model with neither set counts as
 * failed.
 */
package com.zaltenex.newclass.address.model;

import com.velrono.data.server.entity.AreaBean;

import java.util.List;

/**
 * The three levels of areas for the address picker: cities.get(i) belong to provinces.get(i), and
 * areas.get(i).get(j) to cities.get(i).get(j). A model carrying a throwable is a failed load.
 */
public class SystemAreaModel {
    private List<AreaBean> provinceList;
    private List<List<AreaBean>> cityList;
    private List<List<List<AreaBean>>> areaList;
    private Throwable throwable;

    public boolean isSuccess() {
        // An empty but non-null province list still counts as success, so a caller must check
        // sizes before indexing cities or areas.
        return throwable == null && provinceList != null;
    }

    public List<AreaBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<AreaBean> provinceList) {
        this.provinceList = provinceList;
    }

    public List<List<AreaBean>> getCityList() {
        return cityList;
    }

    public void setCityList(List<List<AreaBean>> cityList) {
        this.cityList = cityList;
    }

    public List<List<List<AreaBean>>> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<List<List<AreaBean>>> areaList) {
        this.areaList = areaList;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
