/*
 * Base class for share payloads. Each subclass passes its fixed Type to the constructor, so
 * getType() tells callers which subclass to cast to.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * What a WeChat share carries: a web page, an image or a mini program.
 */
public abstract class WxShareMedia {

    public enum Type {
        Web,
        Image,
        MiniProgram
    }

    private final Type type;

    protected WxShareMedia(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
