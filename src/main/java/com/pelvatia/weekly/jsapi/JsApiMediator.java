package com.pelvatia.weekly.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.utils.Version;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The JS API mediator is the core java component of an API. It is bound to a {@link WebView}
 * instance and serves as the bridge object through which JavaScript sends messages to java.
 * <p>
 * Subclasses fill the {@link #_services} map with their {@link JsApiService} instances. Each
 * service corresponds to some property on the JS bridge object.
 * <p>
 * JavaScript calls {@link #out(String)} with a JSON message or an array of messages, each holding
 * an "event" object with a "type":
 * <ul>
 * <li>"BridgeInitialized" gives the "bridgeLocation", the JS expression of the bridge object.</li>
 * <li>The ready event ({@link #getJsApiReadyEventType()}) gives the "version" and "id" of the API
 * and activates all services. Their init json is sent to the bridge with the "_initialize"
 * method.</li>
 * <li>The actions event ({@link #getJsApiActionsEventType()}) gives a list of "actions", each of
 * which is passed to the service named as its destination.</li>
 * </ul>
 * Services send their later changes through {@link #sendJsonUpdate(JSONObject, String)}, which
 * passes them to the bridge with the "_update" method.
 */
public class JsApiMediator {
    @Inject ThreadUtils _threadUtils;

    /**
     * The size of a single data message above which it could be sent to the bridge object in parts
     * via the "input" method.
     */
    public static int MESSAGE_CHUNK_SIZE = 1 * 1024 * 1024;
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  members
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();
    
    private String  _bridgeLocation = null;
    private Version _apiVersion     = null;
    private String  _apiId          = null;
    
    private Boolean _canSendPartialInput = null;
    
    private WebView _webView = null;
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  constructors
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    public JsApiMediator(WebView webView)
    {
        _webView = webView;
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  public methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * This is the callback method that allows JS to send data back to the mediator object.
     * 
     * @param json
     *        a json message, or an array of json messages, sent from the bridge.
     */
    @JavascriptInterface
    public void out(final String json)
    {
        try
        {            
            JSONTokener tokener = new JSONTokener(json);
            Object jsonObject = tokener.nextValue();
            
            if (jsonObject instanceof JSONArray)
            {
                JSONArray jsonMessages = (JSONArray) jsonObject;
                int size = jsonMessages.length();
                for (int i = 0; i < size; i++)
                {
                    JSONObject jsonMessage = jsonMessages.getJSONObject(i);
                    processJson(jsonMessage);
                }
            }
            else if (jsonObject instanceof JSONObject)
            {
                processJson((JSONObject) jsonObject);
            }
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", json);
        }        
    }
    
    /**
     * All of the {@link JsApiService} objects on this Mediator should call this method
     * when their state has changed in some way from what was previously sent in. Normally, this 
     * method should only be called from the {@link JsApiService#sendUpdate(JSONObject, String)}
     * method.
     * 
     * @param jsonUpdate
     *        The json object representing the changes that should be sent to JavaScript.
     * @param absolutePath
     *        The path of the JS object that the update applies to. It is stored as the "path"
     *        of the update.
     */
    public void sendJsonUpdate(JSONObject jsonUpdate, final String absolutePath)
    {
        try
        {
            jsonUpdate.put("path", absolutePath);
            
            final JSONArray jsonUpdateArray = new JSONArray();
            jsonUpdateArray.put(jsonUpdate);
            
            sendToBridge(jsonUpdateArray, "_update");
        }
        catch (final JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  protected helper methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Calling {@link #out(String)} is how JS communicates data with the native code, and API
     * implementations send a message indicating when the JS api is ready. API implementations
     * should override this method to return the type of ready event message sent from their
     * implementation.
     * 
     * @return
     *      the type of event message that represents the JS API being ready.
     */
    protected String getJsApiReadyEventType()
    {
        return "";
    }
    
    /**
     * Calling {@link #out(String)} is how JS communicates data with the native code, and API
     * implementations send action messages containing data (in the form of a {@link JsApiAction}
     * json block) when there are interactions on the JS side.
     * 
     * @return
     *      the type of event message that represents the JS API reporting actions.
     */
    protected String getJsApiActionsEventType()
    {
        return "";
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  private and helper methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Called when the JS API is ready. Activates all services on this mediator and sends their
     * init json to the bridge object.
     */
    private void initializeServices()
    {
        JSONArray jsonServices = new JSONArray();
        for (JsApiService service : _services.values())
        {
            final JSONObject jsonService = service.activate(this);
            if (jsonService != null) 
                jsonServices.put(jsonService);
        }
        
        sendToBridge(jsonServices, "_initialize");
    }
    
    private void processJson(JSONObject jsonMessage) throws JSONException
    {
        JSONObject jsonEvent = jsonMessage.getJSONObject("event");
        String eventType = jsonEvent.getString("type");
        
        if (eventType.equals("BridgeInitialized"))
        {
            _bridgeLocation = jsonEvent.getString("bridgeLocation");
        }
        else if (eventType.equals(getJsApiReadyEventType()))
        {
            _apiVersion = Version.fromString(jsonEvent.getString("version"));
            _apiId = jsonEvent.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
            initializeServices();
        }
        else if (eventType.equals(getJsApiActionsEventType()))
        {
            JSONArray jsonActions = jsonEvent.getJSONArray("actions");
            int size = jsonActions.length();
            for (int i = 0; i < size; i++)
            {
                JsApiAction action = new JsApiAction(jsonActions.getJSONObject(i));
                if (_services.containsKey(action.getDestination()))
                {
                    _services.get(action.getDestination()).processAction(action);
                }
            }
        }
    }
    
    private boolean canSendPartialInput()
    {
        if (_canSendPartialInput == null)
        {
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }
        
        return _canSendPartialInput;
    }
    
    private void sendToBridge(JSONArray jsonData, String method)
    {
        final String messageString = jsonData.toString();
        if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE)
        {
            // Large messages are not split yet; they are sent whole below.
        }
        
        _threadUtils.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", 
                    _bridgeLocation, messageString, method));
            }
        });
    }
    
    public String getId()
    {
        return _apiId;
    }

    
}
