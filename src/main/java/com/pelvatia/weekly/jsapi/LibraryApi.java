/*
 * Exposes the library's folios to JavaScript as the libraryService service. On first activation it
 * creates its signal handlers, subscribes them to the library model's folio map and to each folio
 * in it, and returns the init json listing every folio. After that, additions and removals in the
 * map are sent as "add" and "remove" updates on the folioMap path. Changes inside a single folio
 * come through sendFolioUpdate, with a path naming that folio's id. All updates reach JavaScript
 * through JsApiService.sendUpdate and every mediator the service is activated on.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.library.model.LibraryModel;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS API for working with a user's library of folios.
 * See the documentation on {@link JsApiMediator} for things to consider when working with the
 * JS APIs.
 * 
 * The folios of the library are sent to the JS side as:
 *     
 *     libraryService.folioMap
 */
@Singleton
public class LibraryApi extends FolioApiService {
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  members
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** The library model that is currently bound to this api instance. */
    private LibraryModel _libraryModel = null;
    
    /**
     * Both handlers are created by init during activation and stay null until then.
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  constructors
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Inject
    LibraryApi(LibraryModel libraryModel)
    {
        _libraryModel = libraryModel;
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  public methods and constants
//////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The name of this api service in the JS api bridge object.
     */
    @Override
    public String getName()
    {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate()
    {
        // init must run before the subscriptions below, otherwise the still-null handler fields
        // would be added to the signals.
        init();
        
        final SignalingMap<String, Folio> folios = _libraryModel.getFolios();
        // When the model has no folio map, no signals are subscribed, so later additions or
        // removals produce no updates.
        if (folios != null)
        {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);
            
            // Folios already present get their signals here; folios added later get them in
            // onFolioAdded.
            for (final Folio folio : folios.values())
                addFolioSignals(folio);
        }
        
        return super.onActivate();
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  protected members
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected JSONObject getInitJson()
    {
        JSONObject jsonService = null;
        try
        {
            jsonService = new JSONObject();
            // The result has the shape {"path":"libraryService","update":{"folioMap":[...]}}; for
            // a library holding two folios the array holds two folio objects.
            jsonService.put("path", getName());
            
            JSONObject jsonUpdate = new JSONObject();
            
            JSONArray jsonFolios = new JSONArray();
            final SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
            final Map<String, Folio> folioMap = libraryFolios != null ? libraryFolios.clone() : null;
            
            // A null folio map leaves the array empty, so JavaScript still receives a folioMap
            // key.
            if (folioMap != null)
            {
                for (final Folio folio : folioMap.values())
                {
                    jsonFolios.put(getFolioJson(folio));
                }
            }
            
            jsonUpdate.put("folioMap", jsonFolios);
            jsonService.put("update", jsonUpdate);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // A null result is skipped by JsApiMediator.initializeServices, so this service is
            // then left out of the "_initialize" message.
            jsonService = null;
        }
        
        return jsonService;
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  private and helper methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void init()
    {
        super.init();
        
        _folioAddedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch(List<Folio> message)
            {
                onFolioAdded(message);
            }
        };
        
        _folioRemovedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch(List<Folio> message)
            {
                onFolioRemoved(message);
            }
        };
    }
    
    @Override
    protected void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException
    {
        final JSONObject jsonUpdate = new JSONObject();
        jsonUpdate.put("update", folioUpdateJson);
        
        // For a folio with id f1, JsApiService.sendUpdate prefixes the service name, making the
        // path libraryService.folioMap['f1']. The mediator stores that as the update's "path".
        sendUpdate(jsonUpdate, "folioMap['" + folio.getId() + "']");
    }
    
    /**
     * Sends an update that applies to the whole folio map.
     */
    private void sendFolioMapUpdate(JSONObject folioMapUpdateJson) throws JSONException
    {
        // Produces the path libraryService.folioMap for changes to the whole map.
        sendUpdate(folioMapUpdateJson, "folioMap");
    }
    
    private void onFolioAdded(List<Folio> folios)
    {
        try
        {
            JSONObject jsonUpdate = new JSONObject();
            JSONArray jsonFolios = new JSONArray();
            for (Folio folio : folios)
            {
                // Each new folio is subscribed before its json is sent, so later changes to it are
                // reported too.
                addFolioSignals(folio);
                jsonFolios.put(getFolioJson(folio));
            }
            
            // Added folios are sent as full folio json, unlike removals, which carry only ids. An
            // empty list still sends an empty "add" array.
            jsonUpdate.put("add", jsonFolios);
            sendFolioMapUpdate(jsonUpdate);
        }
        catch (JSONException e)
        {
            // A JSON failure drops the whole batch, while the signals already added to those
            // folios stay in place.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
    
    private void onFolioRemoved(List<Folio> folios)
    {
        try
        {
            JSONObject jsonUpdate = new JSONObject();
            JSONArray jsonFolios = new JSONArray();
            for (Folio folio : folios)
            {
                removeFolioSignals(folio);
                // Removals carry only ids, for example {"remove":["f1","f2"]} when two folios are
                // removed.
                jsonFolios.put(folio.getId());
            }
            
            jsonUpdate.put("remove", jsonFolios);
            sendFolioMapUpdate(jsonUpdate);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
