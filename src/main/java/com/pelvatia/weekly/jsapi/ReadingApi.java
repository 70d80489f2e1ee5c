/*
 * Exposes the folio being read to JavaScript as readingService.currentFolio. On first activation
 * it creates its change handler, subscribes to the current folio's signals and to the view model's
 * current-folio signal, and returns init json holding that folio. When the current folio is
 * replaced, the signals move from the old folio to the new one and the whole currentFolio is sent
 * again. Changes within the folio arrive through sendFolioUpdate.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.signal.ChangeSignalMessage;
import com.pelvatia.weekly.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS API for working with the folio currently being read, without including the library.
 * See the documentation on {@link JsApiMediator} for things to consider when working with the
 * JS APIs.
 * 
 * The current folio is sent to the JS side as:
 *     
 *     readingService.currentFolio
 */
@Singleton
public class ReadingApi extends FolioApiService {
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  members
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** The folio view model that is currently bound to this api instance. */
    private FolioViewModel _folioViewModel = null;
    
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChangedHandler = null;
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  constructors
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Inject
    public ReadingApi(FolioViewModel viewModel)
    {
        _folioViewModel = viewModel;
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
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject jsonService = null;
        try
        {
            // Yields {"path":"readingService","update":{"currentFolio":{...}}}. On a JSON error
            // null is returned, and the mediator leaves this service out of "_initialize".
            jsonService = getFolioUpdateJson(getCurrentFolio());
        }
        catch (final JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        
        return jsonService;
    }
    
    @Override
    public JSONObject onActivate()
    {
        // init creates the handler, so it has to run before the handler is added to the signal
        // below.
        init();
        
        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChangedHandler);
        
        return super.onActivate();
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  protected methods and constants
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException
    {
        final JSONObject jsonUpdate = new JSONObject();
        jsonUpdate.put("update", folioUpdateJson);
        
        // The folio argument is not needed for the path because only one folio is tracked; the
        // update lands at readingService.currentFolio.
        sendUpdate(jsonUpdate, "currentFolio");
    }
    
    @Override
    protected void init()
    {
        super.init();
        
        _currentFolioChangedHandler = new Signal.Handler<ChangeSignalMessage<Folio>>()
        {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> message)
            {
                onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
            }
        };
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  private and helper methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    private Folio getCurrentFolio()
    {
        return _folioViewModel.getCurrentFolio();
    }
    
    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio)
    {
        // The old folio's signals are dropped first, so a folio no longer being read stops
        // producing updates.
        removeFolioSignals(oldFolio);
        // When there is no new folio, nothing is sent, so the JavaScript side keeps its previous
        // currentFolio.
        if (newFolio != null)
        {
            addFolioSignals(newFolio);

            try
            {
                final JSONObject jsonUpdate = getFolioUpdateJson(newFolio);
                // No sub-path is given, so the mediator sets the path to readingService, the same
                // value getFolioUpdateJson already put there. JavaScript then receives the nested
                // update holding the new currentFolio.
                sendUpdate(jsonUpdate);
            }
            catch (JSONException e)
            {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }            
        }
    }
    
    /**
     * Shared by the init json and the folio-change update, so both carry the same shape.
     */
    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
    {
        final JSONObject jsonUpdate = new JSONObject();
        jsonUpdate.put("path", getName());
        
        final JSONObject jsonCurrentFolioUpdate = new JSONObject();
        jsonCurrentFolioUpdate.put("currentFolio", getFolioJson(folio));
        jsonUpdate.put("update", jsonCurrentFolioUpdate);
        
        return jsonUpdate;
    }
}
