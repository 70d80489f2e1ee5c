package com.pelvatia.weekly.foliomodel;

/**
 * Runs an action when an event happens on an overlay's view.
 */
public class OnEventOverlayBinding {
    public enum Type {
        CLICK
    }

    public final Type type;
    public OpenLinkAction action;

    public OnEventOverlayBinding(Type type) {
        this.type = type;
    }
}
