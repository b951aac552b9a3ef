/*
 * A plain serializable holder of an attachment's name, url and type, with public fields and no
 * checks.
 */
package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * A picture, audio, video or file attached to a question or its analysis: its name, address and
 * type (e.g. "m3u8" for a streamed video).
 */
public class RichText implements Serializable {
    public String name;
    public String url;
    public String type;
}
