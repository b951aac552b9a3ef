// Stand-in for the unserved in-house online-service library (oslib): one answer of a satisfaction survey.
package com.sytenix.oslib.model.bean;

import org.json.JSONObject;

public class ChatInvestigationSaveOption {
    private final JSONObject json = new JSONObject();

    public JSONObject toJson() { return json; }
}
