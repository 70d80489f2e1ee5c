/*
 * Holds a link's target, confirmation and in-app flags, and optional state image URIs.
 */
package com.pelvatia.weekly.foliomodel;

public class HyperlinkOverlay extends Overlay {
    public String uri;
    public boolean requestNavigationConfirmation;
    public boolean openInApplication;
    public String upStateAssetUri;
    public String downStateAssetUri;
}
