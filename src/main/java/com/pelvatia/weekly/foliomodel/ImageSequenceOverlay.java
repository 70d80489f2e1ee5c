/*
 * Holds the frames of an image sequence in order, its frame rate, loop and auto-start flags.
 */
package com.pelvatia.weekly.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ImageSequenceOverlay extends Overlay {
    public List<Asset> frames = new ArrayList<Asset>();
    public int fps;
    public boolean loop;
    public boolean autoStart;
}
