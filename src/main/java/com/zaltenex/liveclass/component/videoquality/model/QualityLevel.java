/*
 * Quality levels, from the source stream downward; QualityComponent starts at High.
 */
package com.zaltenex.liveclass.component.videoquality.model;

/**
 * Video quality: the source stream, high, or standard.
 */
public enum QualityLevel {
    Origin, High, Stand
}
