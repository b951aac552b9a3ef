/*
 * Whiteboard tools, with None as a value of its own beside the drawing tools.
 */
package com.zaltenex.liveclass.component.whiteboard.model;

/**
 * The tool the student draws with on the whiteboard.
 */
public enum PaintingTool {
    None, Brush, Rectangle, Ellipse, Text, Erase
}
