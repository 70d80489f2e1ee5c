package com.pelvatia.weekly.debug.log;

/**
 * The log categories; each is the tag of its log lines.
 */
public enum DpsLogCategory {
    ACTIVITY, AUTHENTICATION, DATABASE, FOLIO_CONTROLLER, FOLIO_VIEW, FOLIO_VIEWMODEL, JS_BRIDGE, LIBRARY, OPERATION,
    OVERLAYS, STORAGE
}
