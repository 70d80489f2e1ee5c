/*
 * Turns a model overlay into its on-page view. contentForOverlay() picks a builder by checking the
 * overlay's runtime type in a fixed order and passes each view the injected collaborators it
 * needs. It returns null for unhandled types and for image or hyperlink overlays that lack an
 * asset or bounds in the current orientation. Image overlays can be layered into a crossfade of up
 * to three views. Hyperlinks are rewritten as a synthetic button with a click binding and then
 * built through the button path. Multi-state views receive the factory itself so they can call
 * back into createStateView(), and two helpers supply the audio notification layout and builder.
 */
package com.pelvatia.weekly.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.R;
import com.pelvatia.weekly.analytics.overlays.OverlayTracker;
import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.content.overlays.web.WebOverlayView;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.AudioOverlay;
import com.pelvatia.weekly.foliomodel.ButtonOverlay;
import com.pelvatia.weekly.foliomodel.Dimension;
import com.pelvatia.weekly.foliomodel.HyperlinkOverlay;
import com.pelvatia.weekly.foliomodel.ImageOverlay;
import com.pelvatia.weekly.foliomodel.ImagePanOverlay;
import com.pelvatia.weekly.foliomodel.ImageSequenceOverlay;
import com.pelvatia.weekly.foliomodel.MultiStateOverlay;
import com.pelvatia.weekly.foliomodel.OnEventOverlayBinding;
import com.pelvatia.weekly.foliomodel.OpenLinkAction;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.foliomodel.PdfAsset;
import com.pelvatia.weekly.foliomodel.RasterAsset;
import com.pelvatia.weekly.foliomodel.ScrollableFrameOverlay;
import com.pelvatia.weekly.foliomodel.VideoOverlay;
import com.pelvatia.weekly.foliomodel.WebviewOverlay;
import com.pelvatia.weekly.folioview.controller.FolioViewUtils;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.folioview.model.VideoOverlayViewModel;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.pdf.PdfManager;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.BitmapUtils;
import com.pelvatia.weekly.utils.MediaUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates a view for an overlay given the article and overlay.
 *
 */
@Singleton
public class OverlayFactory {

    /**
     * The injected fields are package-private so the inject adapter can assign them. An instance
     * made with new and never injected keeps them all null.
     */
    @Inject
    RendererFactory _rendererFactory;

    @Inject
    FolioViewUtils _folioViewUtils;

    @Inject
    BitmapFactory _bitmapFactory;

    @Inject
    PdfManager _pdfManager;

    @Inject
    FolioViewModel _folioViewModel;

    @Inject
    ThreadUtils _threadUtils;

    @Inject
    SignalFactory _signalFactory;

    @Inject
    ActivityLifecycleService _activityLifecycleService;

    @Inject
    OverlayBindingActionService _bindingService;

    @Inject
    BitmapUtils _bitmapUtils;

    @Inject
    BackgroundExecutor _executor;

    @Inject
    MediaPlaybackManager _mediaManager;

    @Inject
    MediaUtils _mediaUtils;

    @SuppressWarnings("ConstantConditions")
    public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, final IOverlayDataStore dataStore, Orientation orientation) {
        // The type checks run top to bottom and the first match wins, so a subclass of one listed
        // model type must be checked before its parent. Callers must handle a null result.
        if (overlay instanceof ImageOverlay) {
            return contentForImageOverlay(context, article, (ImageOverlay) overlay, orientation);

        }
        else if (overlay instanceof HyperlinkOverlay) {
            return contentForHyperlinkOverlay(context, article, (HyperlinkOverlay) overlay, dataStore, orientation);
        }
        else if (overlay instanceof MultiStateOverlay) {
            return contentForContainerOverlay(context, article, (MultiStateOverlay) overlay, dataStore, orientation);
        }
        else if (overlay instanceof ButtonOverlay) {
            return contentForButtonOverlay(context, article, (ButtonOverlay) overlay, dataStore, orientation);
        }
        else if (overlay instanceof WebviewOverlay) {
            return new WebOverlayView(context, article, (WebviewOverlay) overlay, dataStore, _activityLifecycleService, _signalFactory);
        }
        else if (overlay instanceof VideoOverlay) {
            // Video views are built from the view model that FolioViewModel keeps for this overlay
            // and article, not from the raw overlay. The cast assumes that lookup returns a
            // VideoOverlayViewModel.
            final VideoOverlayViewModel viewModel =
                    (VideoOverlayViewModel) _folioViewModel.getOverlay(overlay, article);
            return new VideoOverlayView(context, article, viewModel, orientation, _bindingService, _activityLifecycleService, _signalFactory);
        }
        else if (overlay instanceof ScrollableFrameOverlay) {
            return new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay) overlay,
                    orientation, _signalFactory);
        }
        else if (overlay instanceof ImageSequenceOverlay) {
            // This constructor takes the article and overlay before the context, unlike most of
            // the other views.
            return new ImageSequenceOverlayView(article, (ImageSequenceOverlay) overlay, context,
                    orientation, _bitmapUtils, _activityLifecycleService);
        }
        else if (overlay instanceof ImagePanOverlay) {
            return new ImagePanOverlayView(context, article, (ImagePanOverlay) overlay, orientation, _signalFactory);
        }
        else if (overlay instanceof AudioOverlay) {
            return new AudioOverlayView(context, article, (AudioOverlay) overlay, orientation,
                    _bindingService, _executor, _activityLifecycleService, _threadUtils,
                    _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory);
        } else {
            return null;
        }
    }

    /**
     * Any orientation other than PORTRAIT selects the landscape asset and landscape thumbnail. If
     * the main asset is missing, the method logs a warning and returns null. In the other cases: a
     * raster asset with no thumbnail yields the plain main view; a raster asset with a thumbnail
     * yields a crossfade of a low-res view and the main view; a PDF asset yields a crossfade of
     * the main and high-res views, plus a low-res view when a thumbnail exists.
     */
    private IOverlayView contentForImageOverlay(final Context context, Article article, final ImageOverlay overlay, final Orientation orientation) {
        IOverlayView wrapperView = null;

        Asset mainAsset = null;
        Asset thumbAsset = null;
        if (orientation == Orientation.PORTRAIT) {
            mainAsset = overlay.portraitAsset;
            thumbAsset = overlay.portraitPdfThumbnail;
        }
        else {
            mainAsset = overlay.landscapeAsset;
            thumbAsset = overlay.landscapePdfThumbnail;
        }

        if (mainAsset == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", orientation);
        }
        else {
            boolean isPdf = (mainAsset instanceof PdfAsset);
            ImageOverlayView mainView = null;
            ImageOverlayView highResView = null;
            ImageOverlayView lowResView = null;

            // For a PDF, the low-res layer renders the thumbnail asset itself. For a raster, its
            // renderer is built from the main asset.
            if (thumbAsset != null) {
                // Low-res background view built from the thumbnail.
                lowResView = new ImageOverlayView(context, article, overlay, thumbAsset, orientation,
                        isPdf ? _rendererFactory.rendererForAsset(article, thumbAsset) : _rendererFactory.rendererForAsset(article, mainAsset),
                        LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPdf);
            }

            // The primary view uses the PDF renderer for PDF assets.
            mainView = new ImageOverlayView(context, article, overlay, mainAsset, orientation,
                    isPdf ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset)mainAsset, true, false) : _rendererFactory.rendererForAsset(article, mainAsset),
                    LoadPriority.ContentType.OVERLAY, _signalFactory, !isPdf);

            // The final boolean passed to each view is !isPdf, so it is false for every view in
            // this PDF-only branch.
            if (isPdf) {
                // High-res viewport view for PDF assets.
                highResView = new ImageOverlayView(context, article, overlay, mainAsset, orientation,
                        _rendererFactory.rendererForPdfAsset(article, (PdfAsset)mainAsset, true, true),
                        LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPdf);
            }

            // A crossfade is built whenever a second layer exists. Its slots are low-res, main,
            // then high-res, and an empty slot is passed as null.
            if (highResView != null || lowResView != null) {
                wrapperView = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, lowResView, mainView, highResView, _signalFactory, article, overlay, -1);
            }
            else {
                wrapperView = mainView;
            }

            // The description goes on the outermost view, which is the crossfade container when
            // layers exist.
            if (overlay.contentDescriptionForAutomation != null) {
                wrapperView.getView().setContentDescription(overlay.contentDescriptionForAutomation);
            }
        }

        return wrapperView;
    }

    /**
     * Returns null when the hyperlink has no bounds for the current orientation. Otherwise it
     * builds a ButtonOverlay with the same id and bounds, attaches a click binding that opens the
     * hyperlink's URI, and builds that button through the normal button path.
     */
    private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay, final IOverlayDataStore dataStore, Orientation orientation) {
        Rect bounds = null;
        if (orientation == Orientation.PORTRAIT) {
            bounds = overlay.portraitBounds;
        }
        else {
            bounds = overlay.landscapeBounds;
        }

        if (bounds == null) {
            return null;
        } else {
            ButtonOverlay buttonOverlay = new ButtonOverlay(overlay.id);
            buttonOverlay.portraitBounds = overlay.portraitBounds;
            buttonOverlay.landscapeBounds = overlay.landscapeBounds;
            buttonOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;

            OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
            binding.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
            buttonOverlay.bindings.add(binding);

            if (overlay.upStateAssetUri != null) {
                // Both state images are sized to the bounds of the current orientation and shared
                // by both orientations. For example, landscape bounds of 200 by 50 give a
                // RasterAsset of Dimension(200, 50), which portrait then reuses.
                buttonOverlay.portraitNormalAsset = new RasterAsset(overlay.upStateAssetUri, new Dimension(bounds.width(), bounds.height()));
                buttonOverlay.landscapeNormalAsset = buttonOverlay.portraitNormalAsset;
            }

            if (overlay.downStateAssetUri != null) {
                buttonOverlay.portraitDownAsset = new RasterAsset(overlay.downStateAssetUri, new Dimension(bounds.width(), bounds.height()));
                buttonOverlay.landscapeDownAsset = buttonOverlay.portraitDownAsset;
            }

            ButtonOverlayView buttonOverlayView = contentForButtonOverlay(context, article, buttonOverlay, dataStore, orientation);

            // The wrapped button view's own tracking is disabled; this hyperlink overlay is tracked instead
            buttonOverlayView.getTracker().setOwnTrackingEnabled(false);

            return buttonOverlayView;
        }
    }

    private ButtonOverlayView contentForButtonOverlay(final Context context, final Article article, final ButtonOverlay overlay, final IOverlayDataStore dataStore, final Orientation orientation) {
        return new ButtonOverlayView(article, overlay, dataStore, context, orientation, _bindingService,
                _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    /**
     * Passing this lets the multi-state view build each of its states through createStateView(). A
     * fresh slideshow task factory is created for every view.
     */
    private MultiStateOverlayView contentForContainerOverlay(final Context context, final Article article, final MultiStateOverlay overlay, final IOverlayDataStore dataStore, final Orientation orientation) {
        return new MultiStateOverlayView(article, overlay, dataStore,
                context, orientation, this, _activityLifecycleService,
                new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory,
                _threadUtils, _bindingService);
    }

    StateView createStateView(final Context context, final Article article, final MultiStateOverlay.State state, final IOverlayDataStore dataStore, final Orientation orientation, final OverlayTracker overlayTracker) {
        // The factory passes itself on again, so each state view can reach the same factory.
        return new StateView(context, article, state, dataStore, orientation, this, _folioViewUtils, _threadUtils, overlayTracker, _signalFactory);
    }

    RemoteViews getViewForAudioNotification() {
        // Uses the application context's package name rather than a caller's context.
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_overlay_notification);

    }

    NotificationCompat.Builder getBuilderForAudioNotification(final Context context) {
        return new NotificationCompat.Builder(context);
    }

}
