// Stand-in for the unserved Qiyu customer-service SDK: told what was picked.
package com.qiyukf.unicorn.mediaselect.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
