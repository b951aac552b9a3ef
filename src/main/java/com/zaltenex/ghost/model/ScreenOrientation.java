package com.zaltenex.ghost.model;

/**
 * The orientation a screen is laid out for; None before it is known.
 */
public enum ScreenOrientation {
    None,
    Portrait,
    Landscape
}
