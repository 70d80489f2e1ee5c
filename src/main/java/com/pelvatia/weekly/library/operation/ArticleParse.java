/*
 * An empty public class; it holds no state and defines no behaviour.
 */
package com.pelvatia.weekly.library.operation;

public class ArticleParse {}
