/*
 * Declares VideoOverlayTracker, an empty class with no fields or methods.
 */
package com.pelvatia.weekly.analytics.overlays;

public class VideoOverlayTracker {}
