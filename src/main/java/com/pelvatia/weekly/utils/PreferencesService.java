/*
 * Declares the public class PreferencesService in the utils package; it has no members.
 */
package com.pelvatia.weekly.utils;

/**
 * PreferencesService declares nothing, so it neither reads nor writes any preferences.
 */
public class PreferencesService {}
