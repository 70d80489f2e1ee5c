/*
 * Holds the single image that a pan overlay shows and moves.
 */
package com.pelvatia.weekly.foliomodel;

public class ImagePanOverlay extends Overlay {
    public Asset asset;
}
