/*
 * Holds a list of VideoInfo entries, each carrying only an int hqLessonId; there are getters but
 * no setters.
 */
package com.velrono.data.courseschedule.entity;

import java.util.List;

/**
 * The live part of a lesson: the playback videos it has.
 */
public class LiveDetailInfo {
    private List<VideoInfo> videoInfoList;

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public static class VideoInfo {
        private int hqLessonId;

        public int getHqLessonId() {
            return hqLessonId;
        }
    }
}
