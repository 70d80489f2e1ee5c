/*
 * An empty public class with only Object's members and the default constructor.
 */
package com.pelvatia.weekly.library.settings;

public class SettingsFragment {}
