/*
 * Holds an image overlay's asset and PDF thumbnail for each orientation.
 */
package com.pelvatia.weekly.foliomodel;

public class ImageOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset landscapeAsset;
    public Asset portraitPdfThumbnail;
    public Asset landscapePdfThumbnail;
}
