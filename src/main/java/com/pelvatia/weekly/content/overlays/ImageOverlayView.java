/*
 * Draws one image layer. Its asset, renderer and content type come from the caller, and
 * CrossfadeOverlayView stacks several of these views. load asks the renderer for a bitmap at the
 * asset's stored size and sets it as the background. With fadeIn it then animates the alpha from 0
 * to 1. release clears the background, so a later load draws again.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.ImageOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;

/**
 * Shows an image overlay's asset drawn by its renderer, loaded at its content type's stage; with
 * fadeIn, the loaded image fades in over what lies below.
 */
public class ImageOverlayView extends BaseOverlayView {
    private final Asset _asset;
    private final RendererFactory.Renderer _renderer;
    private final boolean _fadeIn;

    public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean fadeIn) {
        super(context, article, overlay, contentType, signalFactory);
        _asset = asset;
        _renderer = renderer;
        _fadeIn = fadeIn;
    }

    @Override
    protected void load() {
        // No renderer or no dimension means nothing is drawn; _asset itself must be non-null,
        // since its fields are read. For example, a 1024 by 768 dimension calls render(1024, 768).
        Bitmap bitmap = _renderer == null || _asset.dimension == null ? null
                : _renderer.render(_asset.dimension.width, _asset.dimension.height);
        // A null from render is handled the same way: a warning naming the asset path, and no
        // change to the current background or alpha.
        if (bitmap == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "ImageOverlayView: nothing drawn for %s", _asset.path);
            return;
        }
        setBackground(new BitmapDrawable(getResources(), bitmap));
        if (_fadeIn) {
            // Alpha goes to 0 first so the new image starts invisible and fades in over the layer
            // below; without fadeIn it shows at once.
            setAlpha(0f);
            animate().alpha(1f);
        }
    }

    @Override
    protected void release() {
        setBackground(null);
    }
}
