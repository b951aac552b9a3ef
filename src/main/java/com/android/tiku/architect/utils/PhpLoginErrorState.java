/*
 * An enum that pairs a numeric index with a message name, read through getIndex and getName.
 */
package com.android.tiku.architect.utils;

/**
 * Error codes of the question-bank (PHP) API's sign-in replies with their messages. The codes
 * are not known here, so no message is mapped and callers show their own text.
 */
public enum PhpLoginErrorState {
    /**
     * The constant list is empty; any constant added here must pass its index and then its name.
     */
    ;
    private final String name;
    private final int index;

    PhpLoginErrorState(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
