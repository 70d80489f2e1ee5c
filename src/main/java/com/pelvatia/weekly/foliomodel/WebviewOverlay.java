/*
 * Holds the URL that a web view overlay loads.
 */
package com.pelvatia.weekly.foliomodel;

public class WebviewOverlay extends Overlay {
    public String url;
}
