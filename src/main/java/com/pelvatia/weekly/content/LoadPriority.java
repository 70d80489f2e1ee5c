package com.pelvatia.weekly.content;

/**
 * When a content loads: a background from far, an article's content and an overlay from near, a
 * viewport only in view.
 */
public class LoadPriority {
    public enum ContentType {
        OVERLAY_BACKGROUND, CONTENT, OVERLAY, OVERLAY_VIEWPORT
    }
}
