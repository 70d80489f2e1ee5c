/*
 * Declares ARApp, an empty class with no fields or methods.
 */
package com.adobe.reader;

public class ARApp {}
