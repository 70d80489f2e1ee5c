/*
 * A singleton bridge service that only names itself. getName returns transactionService, and
 * getInitJson reuses that name, so the init json is {"path":"transactionService"}.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS side's transactionService: its init json is its path.
 */
@Singleton
public class TransactionApi extends JsApiService {
    /**
     * Package-private, so instances come from injection or from classes in this package.
     */
    @Inject
    TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException ex) {
            // On failure the error is logged and null is returned as the init json.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            return null;
        }
    }
}
