/*
 * View contract generic over its presenter type P: it receives its presenter and can be destroyed.
 */
package com.zaltenex.ghost.pattern.mvp;

/**
 * A view of the MVP pattern: it is given its presenter, and destroyed with its screen.
 */
public interface IView<P> {
    void setPresenter(P presenter);

    void destroy();
}
