/*
 * Declares the public class WebViewUtils in the web package; it has no members.
 */
package com.pelvatia.weekly.web;

/**
 * WebViewUtils has no fields or methods beyond those every class inherits.
 */
public class WebViewUtils {}
