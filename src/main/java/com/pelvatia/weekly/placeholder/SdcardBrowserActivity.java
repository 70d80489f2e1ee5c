/*
 * Declares an empty public class that does not extend any Android activity type.
 */
package com.pelvatia.weekly.placeholder;

public class SdcardBrowserActivity {}
