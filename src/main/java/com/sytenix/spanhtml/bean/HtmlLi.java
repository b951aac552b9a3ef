/*
 * Builds a list item from an element's children: each child node is parsed into Html objects, the
 * collected list goes through JsoupUtil.convertList, and the first HtmlTextList in the result
 * becomes the item's content, while other kinds are dropped.
 */
package com.sytenix.spanhtml.bean;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Node;

public class HtmlLi implements Html {

    private HtmlTextList textList;

    @Override
    public void parse(Node node) {
        ArrayList<Html> list = new ArrayList<>();
        List<Node> ns = node.childNodes();
        if (ns != null && ns.size() > 0) {
            for (Node n : ns) {
                JsoupUtil.parseElement(n, null, list);
            }
        }

        ArrayList<Html> targetList = JsoupUtil.convertList(list);
        // If no HtmlTextList is found, textList is left unchanged, which is null on a fresh
        // instance, so getTextList callers must allow null.
        if (targetList != null && targetList.size() > 0) {
            for (Html html : targetList) {
                if (html instanceof HtmlTextList) {
                    setTextList((HtmlTextList) html);
                    break;
                }
            }
        }

    }

    public HtmlTextList getTextList() {
        return textList;
    }

    public void setTextList(HtmlTextList textList) {
        this.textList = textList;
    }
}
