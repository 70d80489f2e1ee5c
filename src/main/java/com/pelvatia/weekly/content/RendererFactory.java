package com.pelvatia.weekly.content;

import android.graphics.Bitmap;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.PdfAsset;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.pdf.PdfManager;

import java.io.File;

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

    /**
     * A PNG or JPEG image through BitmapFactory, a PDF page through PdfManager.
     */
    public Renderer rendererForAsset(Article article, Asset asset) {
        if (asset instanceof PdfAsset) {
            return rendererForPdfAsset(article, (PdfAsset) asset, true, false);
        }
        final File file = file(article, asset);
        return new Renderer() {
            @Override
            public Bitmap render(int width, int height) {
                return _bitmapFactory.decodeFile(file.getPath(), width, height);
            }
        };
    }

    /**
     * The page drawn at the size asked: fitting the view (fitToView) and a sharper layer for the
     * viewport (viewport) both come to that.
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, boolean fitToView, boolean viewport) {
        final File file = file(article, asset);
        return new Renderer() {
            @Override
            public Bitmap render(int width, int height) {
                return _pdfManager.renderPage(file, asset.pageIndex, width, height);
            }
        };
    }

    /**
     * Closes the open PDF files.
     */
    public void releaseResources() {
        _pdfManager.closeDocuments();
    }

    private static File file(Article article, Asset asset) {
        return new File(article.getFolderUri().getPath(), asset.path);
    }
}
