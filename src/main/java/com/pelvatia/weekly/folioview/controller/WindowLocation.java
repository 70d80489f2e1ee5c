package com.pelvatia.weekly.folioview.controller;

/**
 * The side of the view a content lies on.
 */
public enum WindowLocation {
    LEFT, RIGHT
}
