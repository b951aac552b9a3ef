package com.velrono.data.server.upload.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of starting a multipart upload: the upload id, target url and the parts already recorded
 * for it.
 */
public class UploadPartInitBean {

    @SerializedName("fileName")
    private String fileName;
    @SerializedName("uploadId")
    private String uploadId;
    @SerializedName("url")
    private String url;
    /**
     * Left null when the JSON carries no "partETags" key, so callers must check before iterating.
     */
    @SerializedName("partETags")
    private List<PartETagsDTO> partETags;

    public String getFileName() {
        return fileName;
    }

    public List<PartETagsDTO> getPartETags() {
        return partETags;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPartETags(List<PartETagsDTO> partETags) {
        this.partETags = partETags;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Holds the same data as UploadPartBean, but size and the CRC's accessors are int here, so
     * values above Integer.MAX_VALUE do not fit them, and the key is "etag".
     */
    public static class PartETagsDTO {

        @SerializedName("partNumber")
        private int partNumber;
        @SerializedName("etag")
        private String etag;
        @SerializedName("partSize")
        private int partSize;
        /**
         * Held as a long so unsigned values parse, but the accessors use int, unlike the long
         * partCRC in UploadPartBean, so the two cannot be copied across without a cast.
         */
        @SerializedName("partCRC")
        private long partCRC;

        public String getEtag() {
            return etag;
        }

        public int getPartCRC() {
            return (int) partCRC;
        }

        public int getPartNumber() {
            return partNumber;
        }

        public int getPartSize() {
            return partSize;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public void setPartCRC(int partCRC) {
            this.partCRC = partCRC;
        }

        public void setPartNumber(int partNumber) {
            this.partNumber = partNumber;
        }

        public void setPartSize(int partSize) {
            this.partSize = partSize;
        }
    }
}
