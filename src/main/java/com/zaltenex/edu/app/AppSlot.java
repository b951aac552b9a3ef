/*
 * AppView keeps one of these, starting at None, and reports each change.
 */
package com.zaltenex.edu.app;

/**
 * Where an app view sits: hidden, the main place (fixed or not), or the second or third small place.
 */
public enum AppSlot {
    None, FixedMain, Main, Second, Third
}
