/*
 * Puts opening a PDF file by path behind an injectable singleton, so PdfManager reaches the native
 * library only through this call, which passes on its IOException.
 */
package com.pelvatia.weekly.pdf;

import com.pdfnative.NativePdfDocument;

import java.io.IOException;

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

    public NativePdfDocument openDocument(String path) throws IOException {
        return NativePdfDocument.open(path);
    }
}
