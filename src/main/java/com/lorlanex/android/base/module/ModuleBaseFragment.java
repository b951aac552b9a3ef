/*
 * Base fragment that reports screen-view analytics properties (the page title and the current
 * examination id) and clears its Bridge-saved state when destroyed.
 */
package com.lorlanex.android.base.module;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.service.ServiceFactory;
import com.livefront.bridge.Bridge;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleBaseFragment extends BaseFragment implements ScreenAutoTracker {

    protected String getExaminationId() {
        if (ServiceFactory.getExamService() != null) {
            return ServiceFactory.getExamService().getExaminationId(getContext());
        }

        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", getPageTitle());
        properties.put("examinationID", getExaminationId());
        return  properties;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any state Bridge holds for this fragment so it is not kept after destruction.
        Bridge.clear(this);
    }

    protected String getPageTitle() {
        // Defaults to the class's simple name; override it to report a readable title.
        return this.getClass().getSimpleName();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }
}
