package com.pelvatia.weekly.foliomodel;

/**
 * Opens a link, after a confirmation when asked, in the app or outside it.
 */
public class OpenLinkAction {
    public final String uri;
    public final boolean requestNavigationConfirmation;
    public final boolean openInApplication;

    public OpenLinkAction(String uri, boolean requestNavigationConfirmation, boolean openInApplication) {
        this.uri = uri;
        this.requestNavigationConfirmation = requestNavigationConfirmation;
        this.openInApplication = openInApplication;
    }
}
