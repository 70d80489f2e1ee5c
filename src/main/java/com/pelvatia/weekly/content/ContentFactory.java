/*
 * createContentView scales an article content asset's dimension and gets a renderer for the asset
 * from RendererFactory. It wraps both in ContentView, a fixed-size ImageView. ContentView renders
 * a bitmap when it is built and again when it is reattached after a detach. On detach it clears
 * its image and returns the bitmap to BitmapFactory, so a detached view holds no bitmap.
 */
package com.pelvatia.weekly.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the view of an article's content asset.
 */
@Singleton
public class ContentFactory {
    private final RendererFactory _rendererFactory;
    private final BitmapFactory _bitmapFactory;

    @Inject
    public ContentFactory(RendererFactory rendererFactory, BitmapFactory bitmapFactory) {
        _rendererFactory = rendererFactory;
        _bitmapFactory = bitmapFactory;
    }

    /**
     * A view showing the parsed article's content asset for the orientation, sized to the asset's
     * dimension times the scale; null when the article has no content.
     */
    public View createContentView(Context context, Article article, Orientation orientation, float scale) {
        // An article that is not parsed yet is treated the same as one without content.
        Asset asset = article.isParsed() ? article.getContentAsset(orientation) : null;
        if (asset == null || asset.dimension == null) {
            return null;
        }
        // Rounds and keeps at least one pixel: a 768 by 1024 asset at scale 0.5 gives 384 by 512,
        // and a width of 1 at scale 0.1 rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(asset.dimension.width * scale));
        int height = Math.max(1, Math.round(asset.dimension.height * scale));
        ContentView view = new ContentView(context, _rendererFactory.rendererForAsset(article, asset), width, height);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /**
     * Shows the rendered asset; its bitmap goes back to the pool while it is off the window.
     */
    private class ContentView extends ImageView {
        private final RendererFactory.Renderer _renderer;
        private final int _width;
        private final int _height;
        private Bitmap _bitmap;

        ContentView(Context context, RendererFactory.Renderer renderer, int width, int height) {
            super(context);
            _renderer = renderer;
            _width = width;
            _height = height;
            // FIT_XY stretches the bitmap over the view, since a renderer may return a bitmap only
            // about the size asked.
            setScaleType(ScaleType.FIT_XY);
            show();
        }

        private void show() {
            _bitmap = _renderer.render(_width, _height);
            setImageBitmap(_bitmap);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Renders only after a detach has released the bitmap, so a first attach keeps the
            // constructor's bitmap; a render that returned null is retried on each attach.
            if (_bitmap == null) {
                show();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (_bitmap != null) {
                // The image is cleared before the bitmap goes back to the pool, so the view no
                // longer draws a bitmap that may be handed out again.
                setImageDrawable(null);
                _bitmapFactory.release(_bitmap);
                _bitmap = null;
            }
        }
    }
}
