// Stand-in for the unserved Umeng update SDK: update check result (0 update, 1 none, 3 time-out).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
