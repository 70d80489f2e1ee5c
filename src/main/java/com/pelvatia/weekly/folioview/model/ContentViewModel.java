/*
 * Declares a public class with no fields or methods of its own.
 */
package com.pelvatia.weekly.folioview.model;

public class ContentViewModel {}
