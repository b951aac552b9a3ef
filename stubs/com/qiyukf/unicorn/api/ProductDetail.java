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
            b.e(o.optString("id", null)).f(o.optString("name", null)).d(o.optString("desc", null))
                    .b(o.optString("url", null)).c(o.optString("picture", null)).b(o.optBoolean("order"));
        } catch (JSONException ignored) {
        }
        return b.a();
    }

    /** The callers use the short member names of the SDK's builder. */
    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder e(String id) { d.id = id; return this; }
        public Builder f(String name) { d.name = name; return this; }
        public Builder d(String desc) { d.desc = desc; return this; }
        public Builder b(String url) { d.url = url; return this; }
        public Builder c(String picture) { d.picture = picture; return this; }
        public Builder a(String actionText) { d.actionText = actionText; return this; }
        public Builder a(boolean showAction) { d.showAction = showAction; return this; }
        public Builder b(boolean order) { d.order = order; return this; }
        public ProductDetail a() { return d; }
    }
}
