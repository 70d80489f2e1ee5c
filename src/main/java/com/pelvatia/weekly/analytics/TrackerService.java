package com.pelvatia.weekly.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrackerService {
    @Inject
    public TrackerService() {
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId,
            String folioName, String folioManifestId, String price, String currency, String issueDate,
            String screenId, String stackId, String stackTitle, String... customVariables) {
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String... customVariables) {
    }

    /**
     * A tap on an overlay of an article.
     */
    public void trackOverlayTap(String folioId, String articleId, String overlayId) {
    }
}
