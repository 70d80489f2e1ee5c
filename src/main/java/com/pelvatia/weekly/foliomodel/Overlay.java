package com.pelvatia.weekly.foliomodel;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * An interactive element laid over an article's page at its bounds.
 */
public class Overlay {
    public String id;
    public Rect portraitBounds;
    public Rect landscapeBounds;
    public List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
    public String contentDescriptionForAutomation;
}
