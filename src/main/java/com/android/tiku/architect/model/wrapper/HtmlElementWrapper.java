/*
 * Serializable holder for one element of HTML content: its type, URL, text value, width and
 * height, all set by the constructor.
 */
package com.android.tiku.architect.model.wrapper;

import java.io.Serializable;

public class HtmlElementWrapper implements Serializable {

   public String type;
    public String url;
    public String value;
    public long width;
    public long height;

    public HtmlElementWrapper(String type,String url,String value,long width,long height){
        this.type=type;
        this.url=url;
        this.value=value;
        this.width=width;
        this.height=height;
    }
}
