/*
 * An empty public class defining no fields, constructors or methods.
 */
package com.pelvatia.weekly.library.preview;

public class FolioPreviewProviderDependencyFactory {}
