/*
 * Implementers report a name and a drag flag; setIsDragEnable takes no argument.
 */
package com.velrono.data.server.studycenter.listener;

/**
 * A category in the list the user sorts by dragging.
 */
public interface ICategoryMgrListener {
    String getName();

    boolean isDragEnable();

    void setIsDragEnable();
}
