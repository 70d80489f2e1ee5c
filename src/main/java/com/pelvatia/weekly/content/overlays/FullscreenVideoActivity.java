/*
 * An empty public class with only the default constructor.
 */
package com.pelvatia.weekly.content.overlays;

public class FullscreenVideoActivity {}
