/*
 * Lists the two orientations the model distinguishes: portrait and landscape.
 */
package com.pelvatia.weekly.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
