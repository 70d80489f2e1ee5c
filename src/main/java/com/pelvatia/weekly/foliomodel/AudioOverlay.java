/*
 * Holds an audio overlay's URL, auto-start flag and start delay.
 */
package com.pelvatia.weekly.foliomodel;

public class AudioOverlay extends Overlay {
    public String url;
    public boolean autoStart;
    public int delay;
}
