/*
 * Implemented by GroupManager: views register, then report each show and each hide.
 */
package com.zaltenex.liveclass.common.group;

public interface IGroupManager {
    void register(IGroupView view);

    void unregister(IGroupView view);

    void onShow(IGroupView view);

    void onHide(IGroupView view);
}
