/*
 * Turns each typed tracking call into one analytics event. Every public method pairs fixed
 * variable names with its arguments and passes them to track. track builds an insertion-ordered
 * map, drops null or empty values and appends the varargs as customVariable1, customVariable2 and
 * so on. It then sends the map to AnalyticsSdk under the event type's enum name. The singleton
 * keeps no state between calls.
 */
package com.pelvatia.weekly.analytics;

import com.google.common.base.Strings;
import com.pelvatia.stubs.analytics.AnalyticsSdk;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the app's analytics events (their type and their non-empty variables) and hands them to
 * the analytics SDK.
 */
@Singleton
public class TrackerService {
    @Inject
    public TrackerService() {
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId,
            String folioName, String folioManifestId, String price, String currency, String issueDate,
            String screenId, String stackId, String stackTitle, String... customVariables) {
        // String.valueOf turns a null purchaseType into the text "null", which is not empty and so
        // is kept.
        track(type, customVariables, "purchaseType", String.valueOf(purchaseType), "productId", productId,
                "folioName", folioName, "folioManifestId", folioManifestId, "price", price, "currency", currency,
                "issueDate", issueDate, "screenId", screenId, "stackId", stackId, "stackTitle", stackTitle);
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String... customVariables) {
        track(type, customVariables, "productId", productId, "folioManifestId", folioManifestId,
                "purchasePrice", purchasePrice, "screenId", screenId, "stackId", stackId, "stackTitle", stackTitle);
    }

    /**
     * A tap on an overlay of an article.
     */
    public void trackOverlayTap(String folioId, String articleId, String overlayId) {
        // An empty array rather than null, because track loops over its length.
        track(TrackEventType.OVERLAY_TAP, new String[0], "folioId", folioId, "articleId", articleId,
                "overlayId", overlayId);
    }

    /**
     * @param namesAndValues
     *        variable names, each followed by its value; customVariables are named customVariable1 on.
     */
    private void track(TrackEventType type, String[] customVariables, String... namesAndValues) {
        Map<String, String> variables = new LinkedHashMap<String, String>();
        // Steps by two, so namesAndValues must have an even length; an odd count reads past the
        // end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            put(variables, namesAndValues[i], namesAndValues[i + 1]);
        }
        for (int i = 0; i < customVariables.length; i++) {
            // Numbers follow positions, not kept values: for {"a", "", "c"} the map gets
            // customVariable1=a and customVariable3=c, with no customVariable2.
            put(variables, "customVariable" + (i + 1), customVariables[i]);
        }
        AnalyticsSdk.trackEvent(type.name(), variables);
    }

    private static void put(Map<String, String> variables, String name, String value) {
        if (!Strings.isNullOrEmpty(value)) {
            variables.put(name, value);
        }
    }
}
