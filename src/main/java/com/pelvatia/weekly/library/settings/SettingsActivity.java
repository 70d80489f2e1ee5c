/*
 * Declares an empty public class that does not extend any Android type.
 */
package com.pelvatia.weekly.library.settings;

public class SettingsActivity {}
