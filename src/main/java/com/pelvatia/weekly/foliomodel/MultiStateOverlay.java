package com.pelvatia.weekly.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; as a slideshow it steps through them.
 */
public class MultiStateOverlay extends Overlay {
    public static class State {
        public String id;
        public List<Overlay> overlays = new ArrayList<Overlay>();
    }

    public List<State> states = new ArrayList<State>();
    public boolean autoStart;
    public int autoStartDelay;
    public int slideshowInterval;
    public boolean loop;
}
