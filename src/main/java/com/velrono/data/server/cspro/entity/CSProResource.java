/*
 * Extends a CSProKnowledge entry with a resource id, type and name, writes them to an Android
 * Parcel after the superclass's data, and orders resources by type.
 */
package com.velrono.data.server.cspro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CSProResource extends CSProKnowledge implements Comparable<CSProResource> {
    //知识点资源类型，	视频:1,资料:2,随堂练:3,微课:4
    public static final int RESOURCE_TYPE_VIDEO = 1;
    public static final int RESOURCE_TYPE_MATERIAL = 2;
    public static final int RESOURCE_TYPE_HOMEWORK = 3;
    public static final int RESOURCE_TYPE_WEIKE = 4;
    /**
     * Value 5 extends the four types listed above; resourceType holds one of these five codes.
     */
    public static final int RESOURCE_TYPE_ASSIST_MATERIAL = 5; //辅助资料

    private int resourceId;
    private int resourceType; //资源类型，	视频:1,资料:2,随堂练:3,微课:4
    private String resourceName;

    public CSProResource() {
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * The superclass is written first, then int, int, String. The Parcel constructor must read
     * back in exactly this order, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.resourceId);
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceName);
    }

    /**
     * super(in) consumes the CSProKnowledge part of the Parcel before this class reads its three
     * fields.
     */
    protected CSProResource(Parcel in) {
        super(in);
        this.resourceId = in.readInt();
        this.resourceType = in.readInt();
        this.resourceName = in.readString();
    }

    public static final Parcelable.Creator<CSProResource> CREATOR = new Parcelable.Creator<CSProResource>() {
        @Override
        public CSProResource createFromParcel(Parcel source) {
            return new CSProResource(source);
        }

        @Override
        public CSProResource[] newArray(int size) {
            return new CSProResource[size];
        }
    };

    /**
     * Sorting resources of types 3, 1, 2 yields 1, 2, 3. Collections.sort is stable, so resources
     * of equal type keep their original order.
     */
    @Override
    public int compareTo(CSProResource o) {
        // Orders by resourceType, lower first. Equal types compare as 0; a null o gives 1.
        return (o != null) ? Integer.compare(this.resourceType, o.resourceType) : 1;
    }
}
