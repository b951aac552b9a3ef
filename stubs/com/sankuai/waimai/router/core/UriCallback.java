// Stand-in for the unserved WMRouter library: what an interceptor answers (go on, or finish with a result code).
package com.sankuai.waimai.router.core;

public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
