package com.pelvatia.weekly.analytics.overlays;

import javax.inject.Inject;

public class OverlayTracker {
    @Inject
    public OverlayTracker() {
    }

    public void setOwnTrackingEnabled(boolean enabled) {
    }
}
