// Stand-in for the unserved Umeng update SDK: button clicks in the update dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
