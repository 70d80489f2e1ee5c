/*
 * Holds a video overlay's URL, auto-start flag and start delay.
 */
package com.pelvatia.weekly.foliomodel;

public class VideoOverlay extends Overlay {
    public String url;
    public boolean autoStart;
    public int delay;
}
