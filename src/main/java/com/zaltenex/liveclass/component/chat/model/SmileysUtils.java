/*
 * One instance, created eagerly. init does nothing and parseSmileys hands back its input.
 */
package com.zaltenex.liveclass.component.chat.model;

import android.content.Context;

import org.xml.sax.SAXException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Turns smiley codes in chat text into pictures. The room ships no smiley pictures here, so the
 * text is shown as written.
 */
public class SmileysUtils {
    private static final SmileysUtils INSTANCE = new SmileysUtils();

    public static SmileysUtils getInstance() {
        return INSTANCE;
    }

    /** Reading the smiley table (an XML file) fails as reading XML does; there is none here. */
    public void init(Context context) throws IOException, SAXException, ParserConfigurationException {
    }

    public CharSequence parseSmileys(Context context, CharSequence text) {
        // Returns the very object passed in, so null gives null and any spans stay as they are.
        return text;
    }
}
