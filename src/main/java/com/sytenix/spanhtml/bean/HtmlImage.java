package com.sytenix.spanhtml.bean;

import android.text.TextUtils;

import com.sytenix.spanhtml.JsoupUtil;

import org.jsoup.nodes.Node;

public class HtmlImage implements Html {

    private float ratio = 1.0f;
    private String src;

    @Override
    public void parse(Node node) {
        String src = JsoupUtil.getAttribute(node, "src");
        // An empty or missing src leaves src null.
        if (!TextUtils.isEmpty(src)) {
            setSrc(JsoupUtil.handleImageSrc(src));
        }

        String widthStr = JsoupUtil.getAttribute(node,"width");
        String heightStr = JsoupUtil.getAttribute(node,"height");
        // Ratio is only set when both width and height are present and positive, so a missing or
        // zero dimension keeps the default 1.0. Example: width 300, height 150 gives 2.0.
        // Non-numeric values also keep the default.
        if (!TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)) {
            try {
                int width = Integer.parseInt(widthStr);
                int height = Integer.parseInt(heightStr);
                if (width > 0 && height > 0) {
                    float ratio = (float) width / height;
                    setRatio(ratio);
                }
            } catch (NumberFormatException ignored) {
                // keep the default ratio
            }
        }
    }

    public float getRatio() {
        return ratio;
    }

    public String getSrc() {
        return src;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
