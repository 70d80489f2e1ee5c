package com.pelvatia.weekly.foliomodel;

/**
 * A page of a PDF file.
 */
public class PdfAsset extends Asset {
    public final int pageIndex;

    public PdfAsset(String path, int pageIndex, Dimension dimension) {
        super(path, dimension);
        this.pageIndex = pageIndex;
    }
}
