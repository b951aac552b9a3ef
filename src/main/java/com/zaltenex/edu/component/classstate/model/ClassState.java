/*
 * The stages carried to listeners by OnClassStateChangedEvent.
 */
package com.zaltenex.edu.component.classstate.model;

/**
 * Where the class is: not begun, on, or over.
 */
public enum ClassState {
    Before, On, After
}
