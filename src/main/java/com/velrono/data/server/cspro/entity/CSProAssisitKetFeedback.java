/*
 * Empty class: it declares no fields or methods of its own.
 */
package com.velrono.data.server.cspro.entity;

public class CSProAssisitKetFeedback {
}
