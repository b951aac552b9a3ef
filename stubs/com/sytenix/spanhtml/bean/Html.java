// Stand-in for the unserved in-house HTML-to-span library (spanhtml): one piece of a parsed HTML text (a run of text, an image, a list, a style).
package com.sytenix.spanhtml.bean;

import org.jsoup.nodes.Node;

public interface Html {
    void parse(Node node);
}
