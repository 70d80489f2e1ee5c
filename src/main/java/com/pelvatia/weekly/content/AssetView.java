/*
 * Declares AssetView, an empty class with no fields or methods.
 */
package com.pelvatia.weekly.content;

public class AssetView {}
