// Stand-in for the unserved Qiyu customer-service SDK: a picked picture or video.
package com.qiyukf.unicorn.mediaselect.internal.model;

public class MediaItem {
}
