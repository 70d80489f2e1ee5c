package com.pelvatia.weekly.pdf;

import android.graphics.Bitmap;

import com.pdfnative.NativePdfDocument;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders PDF pages. A PDF file stays open from its first page rendered until closeDocuments.
 */
@Singleton
public class PdfManager {
    private final MuPdfLibrary _library;
    private final Map<String, NativePdfDocument> _documents = new HashMap<String, NativePdfDocument>();

    @Inject
    public PdfManager(MuPdfLibrary library) {
        _library = library;
    }

    /**
     * The page drawn at the size; null when the file or the page can't be read.
     */
    public synchronized Bitmap renderPage(File file, int page, int width, int height) {
        try {
            NativePdfDocument document = _documents.get(file.getPath());
            if (document == null) {
                document = _library.openDocument(file.getPath());
                _documents.put(file.getPath(), document);
            }
            return document.renderPage(page, width, height);
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
            return null;
        }
    }

    public synchronized void closeDocuments() {
        for (NativePdfDocument document : _documents.values()) {
            document.close();
        }
        _documents.clear();
    }
}
