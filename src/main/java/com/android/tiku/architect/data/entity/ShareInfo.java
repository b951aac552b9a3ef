/*
 * Data holder for a list of share entries; each ListBean has public fields for share type, ids,
 * course name, share key, platform, start and end times and an activity URL.
 */
package com.android.tiku.architect.data.entity;

import java.util.List;

public  class ShareInfo{
    public List<ListBean> list;

    public static class  ListBean{

        public int id;
        public int shareType;
        public boolean isNewRecord;
        public long topid;
        public long yyuid;
        public String course_name;
        public String shareKey;
        public int clsId;
        public int count;
        public String appid;
        public String platform;
        public long lessonId;
        public long start_time;
        public long end_time;
        public long sid;
        public String activity_url;

    }
}
