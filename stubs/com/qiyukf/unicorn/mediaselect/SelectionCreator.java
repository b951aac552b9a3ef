// Stand-in for the unserved Qiyu customer-service SDK: what to pick; the system's picker is used, so only the kinds and the count are kept.
package com.qiyukf.unicorn.mediaselect;

import android.app.Activity;
import android.content.Intent;

import com.qiyukf.unicorn.mediaselect.engine.impl.DefaultImageEngine;
import com.qiyukf.unicorn.mediaselect.listener.OnCheckedListener;
import com.qiyukf.unicorn.mediaselect.listener.OnSelectedListener;
import com.qiyukf.unicorn.mediaselect.option.preset.DefaultOption;

import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> types;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> types) {
        this.activity = activity;
        this.types = types;
    }

    public void countable() {}
    public void maxSelectable(int max) { maxSelectable = max; }
    public void option(DefaultOption option) {}
    public void gridExpectedSize(int size) {}
    public void showPreview() {}
    public void autoHideToolbar() {}
    public void imageEngine(DefaultImageEngine engine) {}
    public void setOnSelectedListener(OnSelectedListener listener) {}
    public void originalEnable() {}
    public void capture() {}
    public void setOnCheckedListener(OnCheckedListener listener) {}

    public void forResult(int requestCode) {
        String[] mimes = new String[types.size()];
        int i = 0;
        for (MimeType t : types) {
            mimes[i++] = t.type;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimes).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
