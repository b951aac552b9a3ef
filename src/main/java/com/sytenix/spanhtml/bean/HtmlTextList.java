// Not in the tree (in-house spanhtml library); written from its callers: runs of text in a row, each with its style (null = plain).
package com.sytenix.spanhtml.bean;

import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;

public class HtmlTextList implements Html {
    /**
     * texts and styles run in parallel: entry i of one goes with entry i of the other, which add
     * and addAll keep by appending to both.
     */
    private final ArrayList<String> texts = new ArrayList<>();
    private final ArrayList<HtmlStyle> styles = new ArrayList<>();

    public void add(String text, HtmlStyle style) {
        texts.add(text);
        styles.add(style);
    }

    public void addAll(HtmlTextList other) {
        texts.addAll(other.texts);
        styles.addAll(other.styles);
    }

    /**
     * Both getters hand out the live lists, so a caller's edit changes this object.
     */
    public ArrayList<String> getTexts() { return texts; }
    public ArrayList<HtmlStyle> getStyles() { return styles; }

    @Override
    public void parse(Node node) {
        if (node instanceof TextNode) {
            add(((TextNode) node).getWholeText(), null);
        }
    }
}
