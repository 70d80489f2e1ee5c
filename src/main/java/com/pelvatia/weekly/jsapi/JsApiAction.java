package com.pelvatia.weekly.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of an actions event: its kind ("add" or "call"), the service it goes to and its
 * data.
 */
public class JsApiAction {
    public final String action;
    public final JSONObject data;
    private final String _destination;

    public JsApiAction(JSONObject json) throws JSONException {
        action = json.getString("action");
        _destination = json.getString("destination");
        data = json.optJSONObject("data") != null ? json.getJSONObject("data") : new JSONObject();
    }

    public String getDestination() {
        return _destination;
    }
}
