// Stand-in for the unserved Qiyu customer-service SDK: the product or order card a consultation carries.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class ProductDetail implements MsgAttachment, Serializable {
    private String id;
    private String name;
    private String desc;
    private String url;
    private String picture;
    private String actionText;
    private boolean showAction;
    private boolean order;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getUrl() { return url; }
    public String getPicture() { return picture; }
    public String getActionText() { return actionText; }
    public boolean isShowAction() { return showAction; }

    @Override
    public String toJson(boolean reload) {
        try {
            return new JSONObject().put("type", "product").put("id", id).put("name", name).put("desc", desc).put("url", url)
                    .put("picture", picture).put("order", order).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static ProductDetail fromJson(String json) {
        Builder b = new Builder();
        try {
            JSONObject o = new JSONObject(json);
            b.setId(o.optString("id", null)).setName(o.optString("name", null)).setDesc(o.optString("desc", null))
                    .setUrl(o.optString("url", null)).setPicture(o.optString("picture", null)).setOrder(o.optBoolean("order"));
        } catch (JSONException ignored) {
        }
        return b.build();
    }

    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder setId(String id) { d.id = id; return this; }
        public Builder setName(String name) { d.name = name; return this; }
        public Builder setDesc(String desc) { d.desc = desc; return this; }
        public Builder setUrl(String url) { d.url = url; return this; }
        public Builder setPicture(String picture) { d.picture = picture; return this; }
        public Builder setActionText(String actionText) { d.actionText = actionText; return this; }
        public Builder setShowAction(boolean showAction) { d.showAction = showAction; return this; }
        public Builder setOrder(boolean order) { d.order = order; return this; }
        public ProductDetail build() { return d; }
    }
}
