// Stand-in for the unserved Qiyu customer-service SDK: told which picked picture was removed.
package com.qiyukf.unicorn.callback;

public interface OnPhotoDeleteListener {
    void onDelete(int position);
}
