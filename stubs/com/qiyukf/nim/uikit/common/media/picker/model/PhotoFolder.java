// Stand-in for the unserved Qiyu customer-service SDK: a folder of pictures, shown by its first one.
package com.qiyukf.nim.uikit.common.media.picker.model;

import java.util.List;

public class PhotoFolder {
    private int imageId;
    private String filePath;
    private String absolutePath;
    private String name;
    private List<PhotoInfo> photos;

    public int getImageId() { return imageId; }
    public String getFilePath() { return filePath; }
    public String getAbsolutePath() { return absolutePath; }
    public String getName() { return name; }
    public List<PhotoInfo> getPhotos() { return photos; }
}
