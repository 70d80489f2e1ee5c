/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvatia.weekly.model;

public class FolioFactory {}
