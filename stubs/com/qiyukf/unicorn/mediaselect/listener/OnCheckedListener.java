// Stand-in for the unserved Qiyu customer-service SDK: told when "original size" is ticked.
package com.qiyukf.unicorn.mediaselect.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
