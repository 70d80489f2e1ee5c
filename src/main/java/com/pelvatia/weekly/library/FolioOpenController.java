/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.pelvatia.weekly.library;

public class FolioOpenController {}
