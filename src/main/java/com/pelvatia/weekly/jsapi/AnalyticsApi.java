/*
 * Bridges analytics calls from the JavaScript side to TrackerService. call reads a method name
 * plus an event object and its variables from the action, and forwards a purchase start, a
 * purchase completion or one of ten custom events to the tracker. getInitJson only announces the
 * service path, taken from getName, so the script can address it. Malformed input is logged and
 * dropped rather than thrown back across the bridge.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.analytics.PurchaseType;
import com.pelvatia.weekly.analytics.TrackEventType;
import com.pelvatia.weekly.analytics.TrackerService;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI analytics service, javascript api
 */
@Singleton
public class AnalyticsApi extends JsApiService {

	/**
	 * Set once by the injecting constructor and used for every tracked event.
	 */
	TrackerService _trackerService;

	@SuppressWarnings("unused")
	@Inject
	AnalyticsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	@Override
	public String getName() {
		// Also used as the path value in the init message, so both sides must agree on this exact
		// string.
		return "analyticsService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject initJson = null;
		try {
			initJson = new JSONObject();
			initJson.put("path", getName());
		} catch(JSONException ex) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			// Returns null when building the message fails.
			initJson = null;
		}
		return initJson;
	}

	@Override
	protected void call(JsApiAction action) {
		try {
			// getString and getJSONObject throw when a key is missing, so an action lacking
			// method, event or event.variables ends in the catch below and tracks nothing.
			String method = action.data.getString("method");
			JSONObject eventJson = action.data.getJSONObject("event");
			JSONObject variables = eventJson.getJSONObject("variables");

			if (method.equals("trackPurchaseStart")) {
				// optString yields an empty string for each absent variable, so a start event is
				// still tracked with blanks. The price slot is passed empty here because it is
				// only read on completion, and the two null slots are not filled from script data.
				_trackerService.trackFolioPurchaseExtra(
							TrackEventType.FOLIO_PURCHASE_START,
							PurchaseType.fromString(variables.optString("entitlementCategory")),
							variables.optString("productId"),
							"",
							variables.optString("folioManifestId"),
							"",
							null, null,
							variables.optString("screenId"),
							variables.optString("stackId"),
							variables.optString("stackTitle"),
							variables.optString("customVariable1"),
							variables.optString("customVariable2"),
							variables.optString("customVariable3"),
							variables.optString("customVariable4"),
							variables.optString("customVariable5"),
							variables.optString("customVariable6"),
							variables.optString("customVariable7"),
							variables.optString("customVariable8"),
							variables.optString("customVariable9"),
							variables.optString("customVariable10")
						);

			} else if (method.equals("trackPurchaseComplete")) {
				// Uses the same argument order as the start event, except that purchasePrice is
				// read from the variables.
				_trackerService.trackFolioPurchaseExtra(
						TrackEventType.FOLIO_PURCHASE_COMPLETE,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						variables.optString("purchasePrice"),
						null, null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10")
				);

			} else if (method.equals("trackCustomEvent")) {
				// A missing analyticsEvent becomes an empty string, which maps to no type.
				String eventType = eventJson.optString("analyticsEvent");
				TrackEventType type = getCustomEventType(eventType);
				// Unknown event names are dropped without a log entry, unlike unknown methods.
				if(type != null) {
					_trackerService.trackCustom(type,
							variables.optString("productId"),
							variables.optString("folioManifestId"),
							variables.optString("purchasePrice"),
							variables.optString("screenId"),
							variables.optString("stackId"),
							variables.optString("stackTitle"),
							variables.optString("customVariable1"),
							variables.optString("customVariable2"),
							variables.optString("customVariable3"),
							variables.optString("customVariable4"),
							variables.optString("customVariable5"),
							variables.optString("customVariable6"),
							variables.optString("customVariable7"),
							variables.optString("customVariable8"),
							variables.optString("customVariable9"),
							variables.optString("customVariable10")
					);
				}
			} else {
				// Any other method name, including a differently cased one, only logs.
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException ex) {
			// Only JSON errors are caught here, and they are logged as warnings.
			DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
		}
	}

	/**
	 * Maps a customEventJson API string value to trackEventType value
	 */
	private TrackEventType getCustomEventType(String eventTypeString) {
		// Matches customEvent1 through customEvent10 exactly and case-sensitively: customEvent3
		// gives CUSTOM_EVENT3, while CustomEvent3 or customEvent11 leave null.
		TrackEventType trackEventType = null;

		if (eventTypeString != null) {
			if ( eventTypeString.equals("customEvent1") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT1;
			} else if ( eventTypeString.equals("customEvent2") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT2;
			} else if ( eventTypeString.equals("customEvent3") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT3;
			} else if ( eventTypeString.equals("customEvent4") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT4;
			} else if ( eventTypeString.equals("customEvent5") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT5;
			} else if ( eventTypeString.equals("customEvent6") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT6;
			} else if ( eventTypeString.equals("customEvent7") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT7;
			} else if ( eventTypeString.equals("customEvent8") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT8;
			} else if ( eventTypeString.equals("customEvent9") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT9;
			} else if ( eventTypeString.equals("customEvent10") ) {
				trackEventType = TrackEventType.CUSTOM_EVENT10;
			}
		}

		return trackEventType;
	}

}
