/*
 * Reports an overlay tap to TrackerService with the current folio's id from FolioViewModel, the
 * article's id and the overlay's id. Tracking is on by default and stops only after
 * setOwnTrackingEnabled(false).
 */
package com.pelvatia.weekly.analytics.overlays;

import com.pelvatia.weekly.analytics.TrackerService;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;

import javax.inject.Inject;

/**
 * Tracks an overlay's taps through TrackerService while its own tracking is on.
 */
public class OverlayTracker {
    @Inject TrackerService _trackerService;
    @Inject FolioViewModel _folioViewModel;

    private boolean _ownTrackingEnabled = true;

    @Inject
    public OverlayTracker() {
    }

    public void setOwnTrackingEnabled(boolean enabled) {
        _ownTrackingEnabled = enabled;
    }

    public void trackTap(Article article, Overlay overlay) {
        if (_ownTrackingEnabled) {
            Folio folio = _folioViewModel.getCurrentFolio();
            // With no current folio a null folio id is sent, and TrackerService leaves it out of
            // the event.
            _trackerService.trackOverlayTap(folio == null ? null : folio.getId(), article.getId(), overlay.id);
        }
    }
}
