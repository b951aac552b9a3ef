// Stand-in for the unserved class IM SDK of the small class: it keeps its listeners and the signed-in
// user; without the SDK no message comes in.
package com.zaltenex.im;

import android.content.Context;

import com.zaltenex.im.user.RoleType;

import java.util.ArrayList;
import java.util.List;

public class MessageService {
    private final List<IMListener> listeners = new ArrayList<>();
    private final IMLog log;
    private long uid;

    public MessageService(Context context, int orgId, String appId, String appKey, RoleType role,
                          String databasePath, IMLog log) {
        this.log = log;
    }

    public void addListener(IMListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IMListener listener) {
        listeners.remove(listener);
    }

    public void login(long uid, String token, String nickName, String avatar) {
        this.uid = uid;
        log.i("MessageService", "login " + uid);
    }

    public void logout() {
        uid = 0;
    }

    public void destroy() {
        listeners.clear();
    }
}
