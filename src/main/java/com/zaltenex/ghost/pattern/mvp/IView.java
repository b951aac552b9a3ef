package com.zaltenex.ghost.pattern.mvp;

/**
 * MVP中的View
 */
public interface IView<P> {
}
