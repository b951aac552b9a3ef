/*
 * Mirrors an upgrade-check response. Nested Data holds the version, size, download link and
 * checksum details; nested Status holds the result code and message.
 */
package com.android.tiku.architect.model;

public class UpgradeWrapper {
    public class Data {
        public int versionId;
        public String version;
        public String updateInfo;
        public int force; // 0 非强制升级 1强制升级
        public float apkSize;
        public String downloadUrl;
        public String md5;
        public int platform; // 1 android 2. ios
        public String publishDate;
    }

    public class Status {
        public int code;
        public String msg;
    }

    public Data data;
    public Status status;
}
