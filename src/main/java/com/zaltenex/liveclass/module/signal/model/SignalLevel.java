/*
 * Signal levels, best first; SignalView lights three bars minus the ordinal.
 */
package com.zaltenex.liveclass.module.signal.model;

/**
 * How good the network signal is.
 */
public enum SignalLevel {
    Good, Bad, VeryBad
}
