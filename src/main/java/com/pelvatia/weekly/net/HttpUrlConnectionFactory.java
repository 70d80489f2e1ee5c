/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelvatia.weekly.net;

public class HttpUrlConnectionFactory {}
