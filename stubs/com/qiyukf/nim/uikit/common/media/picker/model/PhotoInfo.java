// Stand-in for the unserved Qiyu customer-service SDK: a picture on the device, and whether it is picked.
package com.qiyukf.nim.uikit.common.media.picker.model;

public class PhotoInfo {
    private int imageId;
    private String filePath;
    private String absolutePath;
    private boolean choose;

    public int getImageId() { return imageId; }
    public String getFilePath() { return filePath; }
    public String getAbsolutePath() { return absolutePath; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
}
