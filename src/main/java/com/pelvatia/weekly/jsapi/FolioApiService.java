/*
 * Base for JS services that push folio data. init builds a single handler that turns each folio
 * change into json and passes it, together with the folio, to the subclass's sendFolioUpdate.
 * Subclasses attach that handler to a folio with addFolioSignals and detach it with
 * removeFolioSignals. init has to run before addFolioSignals, because the handler field stays null
 * until then.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the services that send folios: a folio's change signal sends its new json. A null
 * folio is allowed everywhere.
 */
public abstract class FolioApiService extends JsApiService {
    private Signal.Handler<Folio> _folioChangedHandler = null;

    protected void init() {
        _folioChangedHandler = new Signal.Handler<Folio>() {
            @Override
            public void onDispatch(Folio folio) {
                try {
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
    }

    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            // The handler removed is the same instance addFolioSignals added, so each subclass
            // detaches only its own.
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * The folio as the JS side sees it; null for no folio.
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("title", folio.getTitle());
        json.put("isInstalled", folio.isInstalled());
        json.put("isViewable", folio.isViewable());
        // This is the focus index of the folio's saved scroll position, which NavigationController
        // replaces on each move.
        json.put("currentArticleIndex", folio.getScrollPosition().getFocusIndex());
        json.put("articleCount", folio.getArticles().size());
        return json;
    }

    protected abstract void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException;
}
