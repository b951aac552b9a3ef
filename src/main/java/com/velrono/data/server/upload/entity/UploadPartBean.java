/*
 * Gson-mapped record of one uploaded part. It holds the part's ETag, CRC, part number and size,
 * and each value is read and written only through a matching getter and setter, with no checks or
 * conversion.
 */
package com.velrono.data.server.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadPartBean {

    /**
     * The JSON key is "eTag" with a capital T, while UploadPartInitBean.PartETagsDTO uses "etag".
     * Gson matches keys by exact case, so JSON written for one does not fill this field in the
     * other.
     */
    @SerializedName("eTag")
    private String eTag;
    @SerializedName("partCRC")
    private long partCRC;
    @SerializedName("partNumber")
    private int partNumber;
    @SerializedName("partSize")
    private long partSize;

    public String getEtag() {
        return eTag;
    }

    public long getPartCRC() {
        return partCRC;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getPartSize() {
        return partSize;
    }

    public void setEtag(String eTag) {
        this.eTag = eTag;
    }

    public void setPartCRC(long partCRC) {
        this.partCRC = partCRC;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }
}
