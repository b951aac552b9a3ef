/*
 * Details of one handout material as mapped from JSON: category ids, size, status, an encrypted
 * download link, the file format and a use type.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 讲义资料的详情
 */
public class MaterialDetailBean {
    public static final int USE_TYPE_OFFLINE = 1;//线下资料
    public static final int USE_TYPE_ONLINE = 2;//线上资料

    public long id;
    /**
     * The JSON key url fills this field, so name holds that value.
     */
    @SerializedName("url")
    public String name;
    public int firstCategory;
    public int secondCategory;
    public int categoryId;
    public long size;
    public int status;
    /**
     * 文件下载l连接
     */
    public String encriptDownloadUrl;
    /**
     * 文件类型
     */
    public String fileFormat;
    /**
     * 资料类型   1 线下资料  2 线上资料
     */
    public int useType;
}
