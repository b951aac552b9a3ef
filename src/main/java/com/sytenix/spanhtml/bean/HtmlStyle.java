/*
 * Holds the text style taken from one element: strong sets bold, em sets em, and span or div read
 * color, pixel font size and underline from their attribute values. copy duplicates all six fields
 * into a new instance, so later changes to the copy leave the source untouched. Subscript is set
 * only through its setter.
 */
package com.sytenix.spanhtml.bean;

import android.text.TextUtils;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class HtmlStyle implements Html {

    public static final String COLOR = "color";
    public static final int DEFAULT_SIZE = 12;
    /**
     * Matches digits directly followed by px anywhere inside a value, for example the 14px in
     * font-size:14px.
     */
    private static String REG_FONT_SIZE = "[0-9]+px";
    private boolean bold;
    private String color;
    private boolean em;
    private int size = DEFAULT_SIZE;
    private boolean subscript;
    private boolean underline;

    /**
     * Scans every attribute value in order and returns the first digits-plus-px number, whatever
     * property it belongs to. Example: style="font-size:16px" matches 16px, which is cut to 16.
     * With a null element or no match, the result is 12.
     */
    private int getTextSize(Element element) {
        int size = DEFAULT_SIZE;
        if (element == null) {
            return size;
        }
        Attributes attributes = element.attributes();
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                if (!TextUtils.isEmpty(attribute.getValue())) {
                    Matcher matcher = Pattern.compile(REG_FONT_SIZE).matcher(attribute.getValue());
                    // A number too large for int makes Integer.valueOf throw; the exception is
                    // swallowed and the scan continues with the next attribute.
                    try {
                        if (matcher.find()) {
                            String fontSize = matcher.group();
                            if (!TextUtils.isEmpty(fontSize)) {
                                // strip the trailing "px"
                                return Integer.valueOf(fontSize.substring(0, fontSize.length() - 2));
                            }
                        }
                    } catch (Exception e) {}
                }
            }
        }
        return size;
    }

    public HtmlStyle copy() {
        HtmlStyle style = new HtmlStyle();
        style.setBold(isBold());
        style.setColor(getColor());
        style.setEm(isEm());
        style.setSize(getSize());
        style.setSubscript(isSubscript());
        style.setUnderline(isUnderline());
        return style;
    }

    public String getColor() {
        return this.color;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    @Override
    public void parse(Node node) {
        // Only one tag branch runs per call, and other tags or non-Element nodes change nothing.
        // For span or div, an empty color keeps the current one, but size and underline are always
        // overwritten, so size falls back to 12 when no px value exists.
        if (node instanceof Element) {
            Element element = (Element) node;
            if ("strong".equals(element.tagName())) {
                setBold(true);
            } else if ("em".equals(element.tagName())) {
                setEm(true);
            } else if ("span".equals(element.tagName()) || "div".equals(element.tagName())) {
                String color = getColor(element);
                if (!TextUtils.isEmpty(color)) {
                    setColor(color);
                }
                setSize(getTextSize(element));
                setUnderline(isUnderline(element));
            }
        }
    }

    /**
     * Passes each non-empty attribute value to JsoupUtil.getStyleValueByKey with key color and
     * returns the first non-empty result. It returns an empty string otherwise, which parse treats
     * as no color.
     */
    private String getColor(Element element) {
        String color = "";
        if (element == null) {
            return color;
        }
        Attributes attributes = element.attributes();
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                if (!TextUtils.isEmpty(attribute.getValue())) {
                    String value = JsoupUtil.getStyleValueByKey(COLOR,attribute.getValue());
                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                }
            }
        }
        return color;
    }

    private boolean isUnderline(Element element) {
        if (element == null) {
            return false;
        }
        Attributes attributes = element.attributes();
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                // The substring test on both key and value means text-decoration:underline in a
                // style, or any attribute name containing underline, turns underlining on.
                if ((!TextUtils.isEmpty(attribute.getKey()) && attribute.getKey().contains("underline"))
                        || (!TextUtils.isEmpty(attribute.getValue()) && attribute.getValue().contains("underline"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getSize() {
        return this.size;
    }

    public boolean isBold() {
        return this.bold;
    }

    public boolean isEm() {
        return this.em;
    }

    public boolean isSubscript() {
        return this.subscript;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEm(boolean em) {
        this.em = em;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
}
