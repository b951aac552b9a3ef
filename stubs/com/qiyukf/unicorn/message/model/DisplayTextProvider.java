// Stand-in for the unserved Qiyu customer-service SDK: an attachment that gives a line of text to show.
package com.qiyukf.unicorn.message.model;

import android.content.Context;

public interface DisplayTextProvider {
    String getDisplayText(Context context);
}
