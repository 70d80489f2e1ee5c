package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * The abstract class for api services that might require a two way communication pattern between
 * JavaScript and the Java side. A service can be activated on several mediators and sends its
 * updates to all of them.
 */
public abstract class JsApiService {
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  members
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected boolean _active = false;
    protected Set<JsApiMediator>  _mediators = new CopyOnWriteArraySet<JsApiMediator>();
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  public methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Api mediators will call this method when they initialize their services. Implementations of
     * activation belong in the {@link #onActivate()} method.
     * 
     * @param mediator
     *        The mediator that the service is being activated on, subscribing the service instance
     *        to the mediator's update method. Services should send all of their update messages
     *        to all of the registered mediators via {@link #sendUpdate(JSONObject, String)}.
     * @return
     *        The json object representing the service. Api mediator instances will pass this
     *        information down to the corresponding java-script bridge instance.
     */
    public JSONObject activate(JsApiMediator mediator)
    {
        _mediators.add(mediator);
        
        final JSONObject result;
        if (!_active)
        {
            _active = true;
            result = this.onActivate();
        }
        else
        {
            result = getInitJson();
        }
        
        return result;
    }
    
    /**
     * This method is called whenever an {@link JsApiAction} comes through an API mediator and that
     * mediator has determined that this service should process that particular action. Specifics
     * of what happens given that action must be implemented on a per service basis. 
     * 
     * @param action
     *        The action information coming from the JS-side containing information about what is
     *        requested and any specific parameters describing that request.
     */
    public void processAction(JsApiAction action)
    {
        if (action.action.equals("add"))
            add(action);
        else if (action.action.equals("call"))
            call(action);
        else
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  common JsApi services members
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Services can override this method to listen for changes on the underlying model that the
     * service is wrapping. This method is only called if the service is not already activated on
     * any mediator. If that is the case, a new call to activate will return the current service
     * json instead.
     * @return
     *     the json object describing what the service currently is immediately after set up.
     */
    public JSONObject onActivate()
    {
        return getInitJson();
    }
    
    /**
     * The name of the service that will be referenced in JS directly and in the initialization
     * json.
     */
    abstract public String getName();
    
    /**
     * Services should call this method when the underlying model of this service changes state,
     * generally in the callback of the signals they listen to. The update is sent to all
     * mediators the service is activated on.
     * 
     * @param jsonUpdate
     *        a description of the difference between the current jsonService and it's model state
     */
    protected void sendUpdate(JSONObject jsonUpdate)
    {
        sendUpdate(jsonUpdate, null);
    }
    
    /**
     * @param jsonUpdate
     *        a description of the difference between the current jsonService and it's model state
     * @param updatePath
     *        An optional path, relative to the service, to set for updating a sub item.
     */
    protected void sendUpdate(JSONObject jsonUpdate, String updatePath)
    {
        if (this._active)
        {
            String absoluteName = this.getName();
            if (!Strings.isNullOrEmpty(updatePath))
                absoluteName += "." + updatePath;
            
            for (final JsApiMediator mediator : this._mediators)
                mediator.sendJsonUpdate(jsonUpdate, absoluteName);
        }
    }    
    
    /**
     * Handles an "add" action coming from JS. Does nothing by default.
     */
    protected void add(JsApiAction action)
    {
    }
    
    /**
     * Handles a "call" action coming from JS. Does nothing by default.
     */
    protected void call(JsApiAction action)
    {
    }
    
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//  protected and private methods
//////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected abstract JSONObject getInitJson();
}
