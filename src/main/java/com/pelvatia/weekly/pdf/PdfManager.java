package com.pelvatia.weekly.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders PDF pages.
 */
@Singleton
public class PdfManager {
    private final MuPdfLibrary _library;

    @Inject
    public PdfManager(MuPdfLibrary library) {
        _library = library;
    }
}
