// Not in the tree (in-house spanhtml library); written from its callers: parses HTML with jsoup into Html pieces.
package com.sytenix.spanhtml;

import com.sytenix.spanhtml.bean.Html;
import com.sytenix.spanhtml.bean.HtmlImage;
import com.sytenix.spanhtml.bean.HtmlLi;
import com.sytenix.spanhtml.bean.HtmlOl;
import com.sytenix.spanhtml.bean.HtmlStyle;
import com.sytenix.spanhtml.bean.HtmlTextList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;

public final class JsoupUtil {
    /**
     * Walks the body's top-level nodes with no inherited style, then merges neighbouring text
     * runs; an empty fragment gives an empty list.
     */
    public static ArrayList<Html> parseHtml(String html) {
        ArrayList<Html> list = new ArrayList<>();
        for (Node n : Jsoup.parseBodyFragment(html).body().childNodes()) {
            parseElement(n, null, list);
        }
        return convertList(list);
    }

    /** Adds what the node holds to out: text runs with the style of the tags around them, images and lists. */
    public static void parseElement(Node node, HtmlStyle style, ArrayList<Html> out) {
        if (node instanceof TextNode) {
            HtmlTextList text = new HtmlTextList();
            text.add(((TextNode) node).getWholeText(), style);
            out.add(text);
            return;
        }
        if (!(node instanceof Element)) {
            return;
        }
        String tag = ((Element) node).tagName();
        // Images and ol, ul and li lists parse their own subtree through Html.parse, so their
        // children are not walked here and the surrounding style never reaches them.
        Html html = "img".equals(tag) ? new HtmlImage() : "ol".equals(tag) || "ul".equals(tag) ? new HtmlOl()
                : "li".equals(tag) ? new HtmlLi() : null;
        if (html != null) {
            html.parse(node);
            out.add(html);
            return;
        }
        // Each element styles a copy, so what its tag adds reaches only its own descendants, and
        // the caller's style stays unchanged for siblings.
        HtmlStyle inner = style == null ? new HtmlStyle() : style.copy();
        inner.parse(node);
        for (Node child : node.childNodes()) {
            parseElement(child, inner, out);
        }
        // br, p and div add a newline after their content in the outer style: <p>a</p>b gives the
        // runs a, newline, b, which convertList joins into one list.
        if ("br".equals(tag) || "p".equals(tag) || "div".equals(tag)) {
            HtmlTextList br = new HtmlTextList();
            br.add("\n", style);
            out.add(br);
        }
    }

    /** Joins text runs that follow each other into one HtmlTextList. */
    public static ArrayList<Html> convertList(ArrayList<Html> list) {
        ArrayList<Html> out = new ArrayList<>();
        for (Html h : list) {
            // Only neighbours merge, so an image between two runs keeps them apart; the list
            // merged into is the first run's own object, which is changed in place.
            if (h instanceof HtmlTextList && !out.isEmpty() && out.get(out.size() - 1) instanceof HtmlTextList) {
                ((HtmlTextList) out.get(out.size() - 1)).addAll((HtmlTextList) h);
            } else {
                out.add(h);
            }
        }
        return out;
    }

    /**
     * A missing attribute gives null, not an empty string.
     */
    public static String getAttribute(Node node, String key) {
        return node.hasAttr(key) ? node.attr(key) : null;
    }

    /** A link without its scheme ("//host/a.png") gets https. */
    public static String handleImageSrc(String src) {
        // Relative and absolute links pass through unchanged; src must not be null.
        return src.startsWith("//") ? "https:" + src : src;
    }

    /** The value of key in a style ("color: red; font-size: 12px" gives "red" for color), or null. */
    public static String getStyleValueByKey(String key, String style) {
        // The value is everything after the first colon, so content: a:b gives a:b; parts with no
        // colon or an empty key are skipped, and the first match wins.
        for (String part : style.split(";")) {
            int i = part.indexOf(':');
            if (i > 0 && part.substring(0, i).trim().equalsIgnoreCase(key)) {
                return part.substring(i + 1).trim();
            }
        }
        return null;
    }
}
