package com.pelvatia.weekly.foliomodel.parser;

/**
 * A folio or article XML that is malformed or incomplete.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
