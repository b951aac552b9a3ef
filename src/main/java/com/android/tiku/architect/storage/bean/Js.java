/*
 * Plain holder pairing a script's link with its text; both stay null until set by the constructor
 * or the setters.
 */
package com.android.tiku.architect.storage.bean;

/**
 * A cached script: its link and its text.
 */
public class Js {

    private String link;
    private String data;

    public Js() {
    }

    public Js(String link, String data) {
        this.link = link;
        this.data = data;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
