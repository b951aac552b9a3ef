// Stand-in for the unserved in-house online-service library (oslib): a field of the leave-a-message form (null JSON gives an empty field).
package com.sytenix.oslib.model.form;

import org.json.JSONObject;

public class FormBean {
    private String name;
    private String content;

    public static FormBean fromJson(JSONObject json) {
        FormBean bean = new FormBean();
        if (json != null) {
            bean.name = json.optString("name", null);
            bean.content = json.optString("content", null);
        }
        return bean;
    }

    public String getName() { return name; }
    public String getContent() { return content; }
}
