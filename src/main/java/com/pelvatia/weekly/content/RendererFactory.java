package com.pelvatia.weekly.content;

import android.graphics.Bitmap;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.PdfAsset;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.pdf.PdfManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers that draw an article's assets to bitmaps.
 */
@Singleton
public class RendererFactory {
    /**
     * Draws an asset to a bitmap of about the given size; null when it can't.
     */
    public interface Renderer {
        Bitmap render(int width, int height);
    }

    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
    }

    public Renderer rendererForAsset(Article article, Asset asset) {
        return null;
    }

    public Renderer rendererForPdfAsset(Article article, PdfAsset asset, boolean fitToView, boolean viewport) {
        return null;
    }

    public void releaseResources() {
    }
}
