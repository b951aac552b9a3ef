// Stand-in for the unserved Qiyu customer-service SDK: a picked picture or video.
package com.qiyukf.unicorn.mediaselect.internal.entity;

import android.net.Uri;

public class MediaItem {
    public String mimeType;
    public Uri uri;
}
