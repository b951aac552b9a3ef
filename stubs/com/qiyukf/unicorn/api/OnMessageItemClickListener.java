// Stand-in for the unserved Qiyu customer-service SDK: the app's handler of a link tapped in a message.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
