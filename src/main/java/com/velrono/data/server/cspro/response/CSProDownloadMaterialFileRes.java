/*
 * Models the response to a material download listing: the base response carries the common fields,
 * and data holds one Details entry per downloadable file. Gson fills the entries by their
 * annotated keys. Numeric fields use boxed types, so an absent or null value stays null, and
 * fields typed Object take whatever JSON value arrives.
 */
package com.velrono.data.server.cspro.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * document大纲下载返回
 */
public class CSProDownloadMaterialFileRes extends BaseRes {

    /**
     * Null when the response has no data key, so check for null before iterating; an empty JSON
     * array gives an empty list instead.
     */
    private List<Details> data;

    public List<Details> getData() {
        return data;
    }

    public void setData(List<Details> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so a single entry can be written with Java serialization on its
     * own, apart from the response.
     */
    public static class Details implements Serializable {
        /**
         * categoryId : 1
         * downloadCount : null
         * downloadUrl : null
         * fileFirstClsfy : null
         * fileFormat : DOC
         * firstCategory : null
         * groupId : 1
         * id : 97518
         * name : 公共管理学+一整套
         * resIntroduction : null
         * secondCategory : null
         * size : 796281
         * type : 0
         * useType : null //资源类型：文档：notesdocument 试卷：paperpdf 题库：exerciseques 大纲：syllabus-PDF 概述：summarypdf 引导文字：guidepdf 知识点：knowledgepdf 其他：otherfile 音频：audio
         */

        @SerializedName("categoryId")
        private Integer categoryId;
        /**
         * Typed Object, so Gson's default handling picks the Java type. A JSON number such as 5
         * arrives as Double 5.0, a string as String and null as null, so check the type before
         * casting.
         */
        @SerializedName("downloadCount")
        private Object downloadCount;
        @SerializedName("downloadUrl")
        private String downloadUrl;
        @SerializedName("fileFirstClsfy")
        private Object fileFirstClsfy;
        @SerializedName("fileFormat")
        private String fileFormat;
        /**
         * Unlike secondCategory this is an Integer, so a non-numeric value under this key makes
         * the whole parse fail.
         */
        @SerializedName("firstCategory")
        private Integer firstCategory;
        @SerializedName("groupId")
        private Integer groupId;
        /**
         * Boxed; the sample id 97518 unboxes to an int, but unboxing a missing id throws
         * NullPointerException.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("resIntroduction")
        private Object resIntroduction;
        @SerializedName("secondCategory")
        private Object secondCategory;
        /**
         * A Long holds sizes past the int range; the sample 796281 fits either way, and a missing
         * size stays null.
         */
        @SerializedName("size")
        private Long size;
        @SerializedName("type")
        private Integer type;
        /**
         * The kinds listed above arrive as plain String values through this Object field, so check
         * instanceof String before comparing.
         */
        @SerializedName("useType")
        private Object useType;

        public Integer getCategoryId() {
            return categoryId;
        }

        public Object getDownloadCount() {
            return downloadCount;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public Object getFileFirstClsfy() {
            return fileFirstClsfy;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public Integer getFirstCategory() {
            return firstCategory;
        }

        public Integer getGroupId() {
            return groupId;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getResIntroduction() {
            return resIntroduction;
        }

        public Object getSecondCategory() {
            return secondCategory;
        }

        public Long getSize() {
            return size;
        }

        /**
         * Returns the boxed value, which may be null when the key was absent.
         */
        public Integer getType() {
            return type;
        }

        public Object getUseType() {
            return useType;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setDownloadCount(Object downloadCount) {
            this.downloadCount = downloadCount;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFileFirstClsfy(Object fileFirstClsfy) {
            this.fileFirstClsfy = fileFirstClsfy;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setFirstCategory(Integer firstCategory) {
            this.firstCategory = firstCategory;
        }

        public void setGroupId(Integer groupId) {
            this.groupId = groupId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResIntroduction(Object resIntroduction) {
            this.resIntroduction = resIntroduction;
        }

        public void setSecondCategory(Object secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUseType(Object useType) {
            this.useType = useType;
        }
    }
}
