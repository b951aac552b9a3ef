package com.velrono.data.server.sc.reponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

public class SCCourseDownloadListRes extends BaseRes {

    /**
     * Null until set or parsed, so callers have to check it before reading the detail.
     */
    private CourseDownloadDetail data;

    public CourseDownloadDetail getData() {
        return data;
    }

    /**
     * Replaces the whole detail, and passing null clears it.
     */
    public void setData(CourseDownloadDetail data) {
        this.data = data;
    }

    /**
     * Implements Serializable, as do both DTO classes its lists hold.
     */
    public static class CourseDownloadDetail implements Serializable {

        /**
         * getGzipUrl returns this exactly as received; unlike the per-resource URLs, it gets no
         * https rewrite.
         */
        @SerializedName("gzipUrl")
        private String gzipUrl;
        @SerializedName("productId")
        private int productId;
        @SerializedName("productName")
        private String productName;
        /**
         * The counts are stored as received and are not computed from the list sizes, so
         * teachingFileCount can differ from teachingFileResources.size().
         */
        @SerializedName("teachingFileCount")
        private int teachingFileCount;
        @SerializedName("videoCount")
        private int videoCount;
        /**
         * Stays null when the key is absent from the JSON, so iterate only after a null check.
         */
        @SerializedName("teachingFileResources")
        private List<TeachingFileResourcesDTO> teachingFileResources;
        @SerializedName("videoResources")
        private List<VideoResourcesDTO> videoResources;

        public String getGzipUrl() {
            return gzipUrl;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getTeachingFileCount() {
            return teachingFileCount;
        }

        /**
         * Returns the list object itself, so changes made through it change this detail.
         */
        public List<TeachingFileResourcesDTO> getTeachingFileResources() {
            return teachingFileResources;
        }

        public int getVideoCount() {
            return videoCount;
        }

        /**
         * Like the teaching-file list, this is returned without a copy and can be null.
         */
        public List<VideoResourcesDTO> getVideoResources() {
            return videoResources;
        }


        public void setGzipUrl(String gzipUrl) {
            this.gzipUrl = gzipUrl;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setTeachingFileCount(int teachingFileCount) {
            this.teachingFileCount = teachingFileCount;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show up here, and
         * teachingFileCount is not updated to match.
         */
        public void setTeachingFileResources(List<TeachingFileResourcesDTO> teachingFileResources) {
            this.teachingFileResources = teachingFileResources;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public void setVideoResources(List<VideoResourcesDTO> videoResources) {
            this.videoResources = videoResources;
        }

        /**
         * One teaching file: identifiers, category IDs, download URL and count, format, size and a
         * description.
         */
        public static class TeachingFileResourcesDTO  implements Serializable{

            @SerializedName("categoryId")
            private int categoryId;
            /**
             * A received number that nothing in this class changes.
             */
            @SerializedName("downloadCount")
            private int downloadCount;
            @SerializedName("downloadUrl")
            private String downloadUrl;
            @SerializedName("fileFirstClsfy")
            private int fileFirstClsfy;
            @SerializedName("fileFormat")
            private String fileFormat;
            @SerializedName("firstCategory")
            private int firstCategory;
            @SerializedName("groupId")
            private int groupId;
            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("resIntroduction")
            private String resIntroduction;
            @SerializedName("resourceName")
            private String resourceName;
            @SerializedName("secondCategory")
            private int secondCategory;
            /**
             * A long, so sizes past Integer.MAX_VALUE still fit.
             */
            @SerializedName("size")
            private long size;
            @SerializedName("type")
            private int type;
            @SerializedName("useType")
            private int useType;

            public String getDownloadUrl() {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    return downloadUrl.replace("http://", "https://");
                }
                return downloadUrl;
            }

            /**
             * Prefers resourceName and falls back to name when resourceName is null or empty; with
             * resourceName "" and name "Lecture 3", it returns "Lecture 3". If both are missing,
             * the result is name, which may be null.
             */
            public String getResourceName() {
                if (!TextUtils.isEmpty(resourceName)) {
                    return resourceName;
                } else {
                    return name;
                }
            }

            public int getCategoryId() {
                return categoryId;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public int getFileFirstClsfy() {
                return fileFirstClsfy;
            }

            public String getFileFormat() {
                return fileFormat;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getResIntroduction() {
                return resIntroduction;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public long getSize() {
                return size;
            }

            public int getType() {
                return type;
            }

            public int getUseType() {
                return useType;
            }



            /**
             * The setters store values as given with no checks, so zero, negative or null values
             * pass through.
             */
            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            /**
             * Stores the URL unchanged, and the https rewrite happens only in getDownloadUrl, so
             * the field and the getter can differ.
             */
            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setFileFirstClsfy(int fileFirstClsfy) {
                this.fileFirstClsfy = fileFirstClsfy;
            }

            public void setFileFormat(String fileFormat) {
                this.fileFormat = fileFormat;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResIntroduction(String resIntroduction) {
                this.resIntroduction = resIntroduction;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }
        }

        /**
         * Has the same fields as the teaching-file DTO, plus lessonId, with id widened to long.
         */
        public static class VideoResourcesDTO implements Serializable {

            @SerializedName("categoryId")
            private int categoryId;
            @SerializedName("downloadCount")
            private int downloadCount;
            @SerializedName("downloadUrl")
            private String downloadUrl;
            @SerializedName("fileFirstClsfy")
            private int fileFirstClsfy;
            @SerializedName("fileFormat")
            private String fileFormat;
            @SerializedName("firstCategory")
            private int firstCategory;
            @SerializedName("groupId")
            private int groupId;
            /**
             * This is a long here but an int in TeachingFileResourcesDTO, so code handling both
             * types must not assume one id type.
             */
            @SerializedName("id")
            private long id;
            /**
             * The only unannotated field here, so Gson reads it under its own name, lessonId.
             */
            private int lessonId;
            @SerializedName("name")
            private String name;
            @SerializedName("resIntroduction")
            private String resIntroduction;
            @SerializedName("resourceName")
            private String resourceName;
            @SerializedName("secondCategory")
            private int secondCategory;
            @SerializedName("size")
            private long size;
            @SerializedName("type")
            private int type;
            @SerializedName("useType")
            private int useType;

            public String getDownloadUrl() {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    return downloadUrl.replace("http://", "https://");
                }
                return downloadUrl;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public int getFileFirstClsfy() {
                return fileFirstClsfy;
            }

            public String getFileFormat() {
                return fileFormat;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public int getGroupId() {
                return groupId;
            }

            public long getId() {
                return id;
            }

            public int getLessonId() {
                return lessonId;
            }

            public String getName() {
                return name;
            }

            public String getResIntroduction() {
                return resIntroduction;
            }

            /**
             * Returns resourceName as stored, with no fallback to name, so it can be null or empty
             * where the teaching-file getter would return name.
             */
            public String getResourceName() {
                return resourceName;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public long getSize() {
                return size;
            }

            public int getType() {
                return type;
            }

            public int getUseType() {
                return useType;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            /**
             * Stores the raw URL; readers that need the https form go through getDownloadUrl.
             */
            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setFileFirstClsfy(int fileFirstClsfy) {
                this.fileFirstClsfy = fileFirstClsfy;
            }

            public void setFileFormat(String fileFormat) {
                this.fileFormat = fileFormat;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResIntroduction(String resIntroduction) {
                this.resIntroduction = resIntroduction;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            /**
             * No range check, so a negative size is kept as is.
             */
            public void setSize(long size) {
                this.size = size;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }
        }
    }


}
