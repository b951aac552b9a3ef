// Stand-in for the unserved Qiyu customer-service SDK: who is told of the service's notices (none come here).
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<CustomNotification>> observers = new ArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }
}
