/*
 * Holds the two help centre lists from the presenter to the view. The lists are kept as the
 * references passed in, with no copy or null check, so either one is null when the server data was
 * null.
 */
package com.lorlanex.android.tiku.ui.help.helpcenter.model;

import com.velrono.data.server.helpcenter.response.HotProblemListRes;
import com.velrono.data.server.helpcenter.response.SelfServiceListRes;

import java.util.List;

/** What the help centre shows: the self-service entries and the groups of hot problems. */
public class HelpCenterModel {
    private final List<SelfServiceListRes.Data> selfServiceList;
    private final List<HotProblemListRes.DataBean> hotProblemGroups;

    public HelpCenterModel(List<SelfServiceListRes.Data> selfServiceList, List<HotProblemListRes.DataBean> hotProblemGroups) {
        this.selfServiceList = selfServiceList;
        this.hotProblemGroups = hotProblemGroups;
    }

    public List<SelfServiceListRes.Data> getSelfServiceList() {
        return selfServiceList;
    }

    public List<HotProblemListRes.DataBean> getHotProblemGroups() {
        return hotProblemGroups;
    }
}
