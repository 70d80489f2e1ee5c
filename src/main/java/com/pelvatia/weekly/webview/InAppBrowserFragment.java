/*
 * Declares the public class InAppBrowserFragment in the webview package; it has no members.
 */
package com.pelvatia.weekly.webview;

/**
 * InAppBrowserFragment extends no fragment class and declares no fields or methods.
 */
public class InAppBrowserFragment {}
