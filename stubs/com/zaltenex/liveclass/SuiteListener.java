// Stand-in for the unserved native classroom-suite SDK of the small class: what it tells.
package com.zaltenex.liveclass;

public interface SuiteListener {
    void onVideoSizeChanged(boolean lecturer, long uid, int width, int height);
}
