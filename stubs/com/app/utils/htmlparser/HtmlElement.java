// Stand-in for the unserved htmlparser utility: one piece of a question's HTML ("text" or "image").
package com.app.utils.htmlparser;

public class HtmlElement {
    public String type;
    public String url;
    public String value;
    public long width;
    public long height;
}
