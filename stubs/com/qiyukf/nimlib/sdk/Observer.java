// Stand-in for the unserved Qiyu customer-service SDK: told of each event it observes.
package com.qiyukf.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
