// Stand-in for the unserved native classroom-suite SDK of the small class: a listener that ignores
// everything, for subclasses to override what they need.
package com.zaltenex.liveclass;

public class SuiteListenerImpl implements SuiteListener {
    @Override
    public void onVideoSizeChanged(boolean lecturer, long uid, int width, int height) {
    }
}
