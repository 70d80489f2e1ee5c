/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.pelvatia.weekly.library.model;

public class LibraryViewModel {}
