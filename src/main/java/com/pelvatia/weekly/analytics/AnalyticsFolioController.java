/*
 * Declares AnalyticsFolioController, an empty class with no fields or methods.
 */
package com.pelvatia.weekly.analytics;

public class AnalyticsFolioController {}
