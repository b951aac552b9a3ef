/*
 * Parses an ordered-list element: the style attribute is stored as raw text, each child node is
 * parsed into Html objects, and only the HtmlLi results are kept, in document order, in lis.
 */
package com.sytenix.spanhtml.bean;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Node;

public class HtmlOl implements Html {

    private String style;
    private ArrayList<HtmlLi> lis;

    @Override
    public void parse(Node node) {
        setStyle(JsoupUtil.getAttribute(node,"style"));
        List<Node> ns = node.childNodes();
        ArrayList<Html> list = new ArrayList<>();
        if (ns != null && ns.size() > 0) {
            for (Node n : ns) {
                JsoupUtil.parseElement(n, null, list);
            }
        }

        // lis is replaced with a new list on every parse, so it is non-null afterwards and a
        // second parse does not add to the first one's items.
        setLis(new ArrayList<HtmlLi>());
        if (list.size() > 0) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                Html html = (Html) iterator.next();
                if (html instanceof HtmlLi) {
                    getLis().add((HtmlLi) html);
                }
            }
        }
    }

    public ArrayList<HtmlLi> getLis() {
        return lis;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Returns false both before parse, when lis is null, and when the element had no li children.
     */
    public boolean hasLi() {
        if (lis != null && lis.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setLis(ArrayList<HtmlLi> lis) {
        this.lis = lis;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
