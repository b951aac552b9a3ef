// Stand-in for the unserved YY media SDK: the video stream description the live room reads.
package com.medialib.video;

public class MediaVideoMsg {
    public static class VideoStreamInfo {
        public long groupId;
        public long streamId;
    }
}
