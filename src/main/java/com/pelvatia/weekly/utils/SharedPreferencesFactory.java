/*
 * Declares the public class SharedPreferencesFactory in the utils package; it has no members.
 */
package com.pelvatia.weekly.utils;

/**
 * SharedPreferencesFactory defines nothing, so it creates no preference objects itself.
 */
public class SharedPreferencesFactory {}
