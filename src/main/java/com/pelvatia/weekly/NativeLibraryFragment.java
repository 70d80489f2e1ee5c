/*
 * Declares NativeLibraryFragment, an empty class with no fields or methods.
 */
package com.pelvatia.weekly;

public class NativeLibraryFragment {}
