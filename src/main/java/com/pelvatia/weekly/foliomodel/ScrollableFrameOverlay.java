/*
 * Holds the single content asset that a scrollable frame overlay shows.
 */
package com.pelvatia.weekly.foliomodel;

public class ScrollableFrameOverlay extends Overlay {
    public Asset contentAsset;
}
