/*
 * One node of a nested area tree, holding an id, a name and child areas of the same type.
 */
package com.velrono.data.server.address;

import java.util.List;

public class ChildAreaListBean {

    private int id;
    private String name;
    private List<ChildAreaListBean> childAreaList;

    /**
     * Checks only the first child: if it has a non-empty child list, the result is true. If the
     * first child has none, the result is false even when a later child has some.
     */
    public boolean isThreeLevel() {
        return null != childAreaList && childAreaList.size() > 0 && null != childAreaList.get(0).childAreaList && childAreaList.get(0).childAreaList.size() > 0;
    }

    public List<ChildAreaListBean> getChildAreaList() {
        return childAreaList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChildAreaList(List<ChildAreaListBean> childAreaList) {
        this.childAreaList = childAreaList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
