package com.pelvatia.weekly.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The PDF library's calls.
 */
@Singleton
public class MuPdfLibrary {
    @Inject
    public MuPdfLibrary() {
    }
}
