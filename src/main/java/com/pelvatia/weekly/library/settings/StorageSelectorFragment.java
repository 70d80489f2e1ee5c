/*
 * Declares an empty public class; it extends nothing and defines nothing.
 */
package com.pelvatia.weekly.library.settings;

public class StorageSelectorFragment {}
