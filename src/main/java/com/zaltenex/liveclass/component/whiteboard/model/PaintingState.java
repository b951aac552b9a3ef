/*
 * A mutable drawing state. update copies another state in and reports whether anything changed, so
 * callers can post a change only when one happened. equals and hashCode both use the two fields,
 * so they stay consistent with each other.
 */
package com.zaltenex.liveclass.component.whiteboard.model;

/**
 * Whether the student is drawing on the whiteboard, and with which tool.
 */
public class PaintingState {
    private boolean started;
    private PaintingTool tool;

    public PaintingState(boolean started, PaintingTool tool) {
        this.started = started;
        this.tool = tool;
    }

    public boolean isStarted() {
        return started;
    }

    public PaintingTool getTool() {
        return tool;
    }

    /**
     * Takes the other state's values; true when anything changed.
     */
    public boolean update(PaintingState other) {
        // other must not be null: equals(null) returns false, so the next line would then read
        // other.started.
        if (equals(other)) {
            return false;
        }
        started = other.started;
        tool = other.tool;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PaintingState)) {
            return false;
        }
        PaintingState other = (PaintingState) o;
        return started == other.started && tool == other.tool;
    }

    @Override
    public int hashCode() {
        return (started ? 31 : 0) + (tool == null ? 0 : tool.hashCode());
    }
}
