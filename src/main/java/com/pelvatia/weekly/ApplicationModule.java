/*
 * Declares the application-wide Dagger 1 module: the classes the graph may inject into, the
 * classes whose static fields it fills, and the providers for objects shared across the app. Every
 * provider value comes from the MainApplication given to the constructor or is built with its
 * help. These are the application itself under three types, its graph and resources, and
 * singletons such as the ORMLite database helper, the download manager, the image loader and a
 * scheduled thread pool. Two providers reach back into the application's graph, to inject the
 * helper and to fetch an authentication service, so that graph must already be available from the
 * application when they first run.
 */
package com.pelvatia.weekly;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.pelvatia.weekly.analytics.AnalyticsAppStartCloseMonitor;
import com.pelvatia.weekly.analytics.AnalyticsFolioController;
import com.pelvatia.weekly.analytics.AnalyticsOverlayTrackingMonitor;
import com.pelvatia.weekly.analytics.OmnitureTracker;
import com.pelvatia.weekly.analytics.TrackerService;
import com.pelvatia.weekly.analytics.TrackerServiceUtils;
import com.pelvatia.weekly.analytics.overlays.OverlayStartTracker;
import com.pelvatia.weekly.analytics.overlays.OverlayTracker;
import com.pelvatia.weekly.analytics.overlays.VideoOverlayTracker;
import com.pelvatia.weekly.auth.AuthProgressDialogFactory;
import com.pelvatia.weekly.auth.AuthenticationFragment;
import com.pelvatia.weekly.auth.AuthenticationHandler;
import com.pelvatia.weekly.auth.AuthenticationHandlerFactory;
import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.configuration.SettingsService;
import com.pelvatia.weekly.content.AssetView;
import com.pelvatia.weekly.content.ContentFactory;
import com.pelvatia.weekly.content.CrossfadeView;
import com.pelvatia.weekly.content.HtmlAssetView;
import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.MemoryManager;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.content.delegates.ContentLifecycleDelegateFactory;
import com.pelvatia.weekly.content.overlays.AnimatorSetFactory;
import com.pelvatia.weekly.content.overlays.BackgroundAudioService;
import com.pelvatia.weekly.content.overlays.ButtonOverlayView;
import com.pelvatia.weekly.content.overlays.CrossfadeOverlayView;
import com.pelvatia.weekly.content.overlays.CustomVideoControls;
import com.pelvatia.weekly.content.overlays.CustomVideoView;
import com.pelvatia.weekly.content.overlays.FullscreenCustomVideoControls;
import com.pelvatia.weekly.content.overlays.FullscreenVideoActivity;
import com.pelvatia.weekly.content.overlays.ImageOverlayView;
import com.pelvatia.weekly.content.overlays.ImagePanOverlayView;
import com.pelvatia.weekly.content.overlays.ImageSequenceOverlayView;
import com.pelvatia.weekly.content.overlays.MultiStateOverlayView;
import com.pelvatia.weekly.content.overlays.ScrollableFrameOverlayView;
import com.pelvatia.weekly.content.overlays.SlideshowAnimator;
import com.pelvatia.weekly.content.overlays.VideoOverlayView;
import com.pelvatia.weekly.content.overlays.binding.OverlayActionTasks;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.content.overlays.web.WebOverlayView;
import com.pelvatia.weekly.distribution.DistributionService;
import com.pelvatia.weekly.entitlement.DirectEntitlementParser;
import com.pelvatia.weekly.entitlement.DirectEntitlementService;
import com.pelvatia.weekly.entitlement.EntitlementService;
import com.pelvatia.weekly.entitlement.EntitlementXmlParser;
import com.pelvatia.weekly.foliomodel.parser.FolioXmlReader;
import com.pelvatia.weekly.folioview.FolioActivity;
import com.pelvatia.weekly.folioview.controller.ArticleContentViewController;
import com.pelvatia.weekly.folioview.controller.ArticleViewController;
import com.pelvatia.weekly.folioview.controller.FolioViewController;
import com.pelvatia.weekly.folioview.controller.FolioViewUtils;
import com.pelvatia.weekly.folioview.controller.NavigationController;
import com.pelvatia.weekly.folioview.controller.ViewControllerFactory;
import com.pelvatia.weekly.folioview.model.ContentViewModel;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.folioview.model.VideoOverlayViewModel;
import com.pelvatia.weekly.folioview.toc.TocListAdapter;
import com.pelvatia.weekly.folioview.toc.TocListItemView;
import com.pelvatia.weekly.folioview.toc.TocListView;
import com.pelvatia.weekly.folioview.view.ArticleInfoView;
import com.pelvatia.weekly.folioview.view.ScrollView2D;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.image.BitmapPool;
import com.pelvatia.weekly.jsapi.AnalyticsApi;
import com.pelvatia.weekly.jsapi.ConfigurationApi;
import com.pelvatia.weekly.jsapi.DeviceApi;
import com.pelvatia.weekly.jsapi.DialogApi;
import com.pelvatia.weekly.jsapi.FolioDataApi;
import com.pelvatia.weekly.jsapi.JsApiMediator;
import com.pelvatia.weekly.jsapi.LibraryApi;
import com.pelvatia.weekly.jsapi.LibraryApiMediator;
import com.pelvatia.weekly.jsapi.ReadingApi;
import com.pelvatia.weekly.jsapi.ReadingApiMediator;
import com.pelvatia.weekly.jsapi.SettingsApi;
import com.pelvatia.weekly.jsapi.TransactionApi;
import com.pelvatia.weekly.library.CoverGridView;
import com.pelvatia.weekly.library.CoverView;
import com.pelvatia.weekly.library.EntitlementBannerView;
import com.pelvatia.weekly.library.FolioOpenController;
import com.pelvatia.weekly.library.HtmlLibraryView;
import com.pelvatia.weekly.library.PreviewCachingStrategyFactory;
import com.pelvatia.weekly.library.model.LibraryModel;
import com.pelvatia.weekly.library.model.LibraryViewModel;
import com.pelvatia.weekly.library.operation.ArticleParse;
import com.pelvatia.weekly.library.operation.BaseFolioDownload;
import com.pelvatia.weekly.library.operation.BaseSectionDownload;
import com.pelvatia.weekly.library.operation.DownloadManager;
import com.pelvatia.weekly.library.operation.FolioArchive;
import com.pelvatia.weekly.library.operation.FolioDownload;
import com.pelvatia.weekly.library.operation.FolioParse;
import com.pelvatia.weekly.library.operation.FolioPurchase;
import com.pelvatia.weekly.library.operation.FolioUpdate;
import com.pelvatia.weekly.library.operation.GetFolioInfo;
import com.pelvatia.weekly.library.operation.LibraryUpdate;
import com.pelvatia.weekly.library.operation.LoadPreview;
import com.pelvatia.weekly.library.operation.OperationFactory;
import com.pelvatia.weekly.library.operation.OperationManager;
import com.pelvatia.weekly.library.operation.PartDownload;
import com.pelvatia.weekly.library.operation.PersistenceUtils;
import com.pelvatia.weekly.library.operation.RegisterReceipt;
import com.pelvatia.weekly.library.operation.SectionDownload;
import com.pelvatia.weekly.library.operation.SectionUpdate;
import com.pelvatia.weekly.library.operation.SignIn;
import com.pelvatia.weekly.library.operation.SignOut;
import com.pelvatia.weekly.library.operation.StackDownloadManager;
import com.pelvatia.weekly.library.operation.Subscribe;
import com.pelvatia.weekly.library.operation.ViewFolio;
import com.pelvatia.weekly.library.preview.FolioPreviewProvider;
import com.pelvatia.weekly.library.preview.FolioPreviewProviderDependencyFactory;
import com.pelvatia.weekly.library.settings.SettingsActivity;
import com.pelvatia.weekly.library.settings.SettingsFragment;
import com.pelvatia.weekly.library.settings.StorageSelectorFragment;
import com.pelvatia.weekly.logging.LoggingService;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.FolioFactory;
import com.pelvatia.weekly.model.OtherFolioPart;
import com.pelvatia.weekly.model.Section;
import com.pelvatia.weekly.model.Subscription;
import com.pelvatia.weekly.net.HttpUrlConnectionFactory;
import com.pelvatia.weekly.pdf.MuPdfLibrary;
import com.pelvatia.weekly.pdf.PdfManager;
import com.pelvatia.weekly.persistence.ApplicationOpenHelper;
import com.pelvatia.weekly.persistence.ModelObjectCache;
import com.pelvatia.weekly.persistence.PersistenceManager;
import com.pelvatia.weekly.persistence.UpgradeHelper;
import com.pelvatia.weekly.placeholder.SdcardBrowserActivity;
import com.pelvatia.weekly.purchasing.PurchasingServiceFactory;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.signal.collection.SignalingArrayList;
import com.pelvatia.weekly.signal.collection.SignalingHashMap;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.AlertUtils;
import com.pelvatia.weekly.utils.BitmapUtils;
import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.ExternalIntentHandler;
import com.pelvatia.weekly.utils.FileUtils;
import com.pelvatia.weekly.utils.FolioDescriptorUtils;
import com.pelvatia.weekly.utils.HttpUtils;
import com.pelvatia.weekly.utils.JsonUtils;
import com.pelvatia.weekly.utils.MediaUtils;
import com.pelvatia.weekly.utils.NetworkUtils;
import com.pelvatia.weekly.utils.NotificationHelper;
import com.pelvatia.weekly.utils.PreferencesService;
import com.pelvatia.weekly.utils.RenditionUtils;
import com.pelvatia.weekly.utils.SharedPreferencesFactory;
import com.pelvatia.weekly.utils.StorageLocation;
import com.pelvatia.weekly.utils.StorageLocationFactory;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;
import com.pelvatia.weekly.utils.factories.ScrollerFactory;
import com.pelvatia.weekly.utils.factories.StreamFactory;
import com.pelvatia.weekly.utils.factories.ViewFactory;
import com.pelvatia.weekly.web.WebViewUtils;
import com.pelvatia.weekly.webview.DpsAbstractWebView;
import com.pelvatia.weekly.webview.DpsWebViewClient;
import com.pelvatia.weekly.webview.DpsWebViewGestureListener;
import com.pelvatia.weekly.webview.DpsWebViewJavascriptInterface;
import com.pelvatia.weekly.webview.InAppBrowserFragment;
import com.pelvatia.weekly.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * The injects list names the classes that ObjectGraph.inject or get may be used with. library =
 * true stops Dagger from reporting providers that nothing requests. staticInjections lists classes
 * whose static fields are filled when static injection runs. Each entry here is repeated in the
 * adapter's INJECTS or STATIC_INJECTIONS array, so an addition must go in both places.
 */
@Module(injects = {ActivityLifecycleService.class, AlertUtils.class, AnalyticsAppStartCloseMonitor.class,
        AnalyticsApi.class, AnalyticsFolioController.class, AnalyticsOverlayTrackingMonitor.class,
        ApplicationOpenHelper.class, Article.class, ArticleContentViewController.class, ArticleInfoView.class,
        ArticleParse.class, ArticleViewController.class, AssetView.class, AuthenticationFragment.class,
        AuthenticationHandler.class, AuthenticationHandlerFactory.class, AuthProgressDialogFactory.class,
        BackgroundAudioService.class, BackgroundExecutor.class, BitmapFactory.class, BitmapPool.class,
        BitmapUtils.class, ButtonOverlayView.class, SettingsService.class, ContentFactory.class,
        ContentLifecycleDelegateFactory.class, ContentViewModel.class, CoverGridView.class, CoverView.class,
        CrossfadeOverlayView.class, CrossfadeView.class, CustomVideoControls.class, CustomVideoView.class,
        DeviceApi.class, ConfigurationApi.class, DeviceUtils.class, DialogApi.class, DirectEntitlementParser.class,
        DirectEntitlementService.class, DistributionService.class, DpsAbstractWebView.class, DpsWebViewClient.class,
        DpsWebViewGestureListener.class, DpsWebViewJavascriptInterface.class, EntitlementBannerView.class,
        EntitlementService.class, EntitlementXmlParser.class, ExternalIntentHandler.class, FileUtils.class, Folio.class,
        FolioActivity.class, FolioArchive.class, FolioDescriptorUtils.class, FolioFactory.class, FolioDataApi.class,
        FolioDownload.class, FolioOpenController.class, FolioParse.class, FolioPreviewProvider.class,
        FolioPreviewProviderDependencyFactory.class, FolioPurchase.class, FolioUpdate.class, FolioViewController.class,
        FolioViewModel.class, FolioViewUtils.class, FolioXmlReader.class, GetFolioInfo.class,
        FullscreenCustomVideoControls.class, FullscreenVideoActivity.class, HtmlLibraryFragment.class,
        HtmlLibraryView.class, HtmlAssetView.class, HttpUrlConnectionFactory.class, HttpUtils.class,
        ImageOverlayView.class, ImagePanOverlayView.class, ImageSequenceOverlayView.class,
        JavascriptEventToViewerGesture.class, JsApiMediator.class, JsonUtils.class, LibraryActivity.class,
        LibraryApi.class, LibraryApiMediator.class, LibraryModel.class, LibraryUpdate.class, LibraryViewModel.class,
        LoadPreview.class, LoggingService.class, MediaPlaybackManager.class, MediaUtils.class, MemoryManager.class,
        ModelObjectCache.class, MultiStateOverlayView.class, NativeLibraryFragment.class, NavigationController.class,
        NetworkUtils.class, NotificationHelper.class, OmnitureTracker.class, OperationFactory.class,
        OperationManager.class, OtherFolioPart.class, OverlayActionTasks.OpenLinkActionTask.class,
        OverlayActionTasks.ParallelActionTask.class, OverlayBindingActionService.class, OverlayStartTracker.class,
        OverlayTracker.class, PartDownload.class, PdfManager.class, PersistenceManager.class, PersistenceUtils.class,
        PreviewCachingStrategyFactory.class, PreferencesService.class, PurchasingServiceFactory.class, ReadingApi.class,
        ReadingApiMediator.class, RegisterReceipt.class, RendererFactory.class, RenditionUtils.class,
        ScrollableFrameOverlayView.class, ScrollerFactory.class, ScrollView2D.class, SdcardBrowserActivity.class,
        ViewerSdkService.SdkBinder.class, Section.class, SectionDownload.class, SectionUpdate.class,
        SettingsActivity.class, SettingsApi.class, SettingsFragment.class, SharedPreferencesFactory.class,
        SignalFactory.class, SignIn.class, SignOut.class, StorageLocation.class, StorageLocationFactory.class,
        StorageSelectorFragment.class, StorageUtils.class, InAppBrowserFragment.class, SlideshowAnimator.class,
        StackDownloadManager.class, StreamFactory.class, Subscription.class, Subscribe.class, TransactionApi.class,
        ThreadUtils.class, TocListAdapter.class, TocListView.class, TocListItemView.class, TrackerService.class,
        TrackerServiceUtils.class, UpgradeHelper.class, VideoOverlayTracker.class, VideoOverlayView.class,
        VideoOverlayViewModel.class, ViewControllerFactory.class, ViewerSdkService.class, ViewFactory.class,
        ViewFolio.class, WebOverlayView.class, WebViewActivity.class, WebViewUtils.class},
        library = true,
        staticInjections = {BitmapFactory.class, FolioViewUtils.class,
                BaseFolioDownload.class, BaseSectionDownload.class,
                FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class,
                OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class,
                ARApp.class})
public class ApplicationModule {
    // The application that every provider reads from. It is set only by the one-argument
    // constructor and never reassigned.
    private MainApplication _app;

    // Use this constructor whenever the module has to serve values, because it is the only place
    // that sets _app.
    public ApplicationModule(MainApplication application) {
        _app = application;
    }

    // Leaves _app null. The adapter's newModule calls this constructor. With a module built this
    // way, the providers that return _app return null, and those that call methods on _app throw a
    // NullPointerException.
    public ApplicationModule() {
    }

    @Provides
    Application provideApplication() {
        // Not a singleton, but each call yields the same object because _app never changes after
        // construction.
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        // Returns the same object as provideApplication, typed so that callers can use
        // MainApplication methods directly.
        return _app;
    }

    @Provides
    Context provideContext() {
        // Context is the application itself. For example, the Context handed to
        // providesApplicationOpenHelper is the application, so the helper is not tied to any
        // activity's lifetime.
        return _app;
    }

    @Provides
    ObjectGraph provideGraph() {
        // Returns the graph the application holds. The graph is expected to exist by the time
        // anything requests it.
        return _app.getApplicationGraph();
    }

    @Provides
    Resources provideResources() {
        // Read from the application on every request, since this provider is not a singleton.
        return _app.getResources();
    }

    @Singleton
    @Provides
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Registering the class must come before getHelper, so that OpenHelperManager knows which
        // helper type to construct for this application.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // Returns ORMLite's shared helper for the context, creating it on the first call.
        // @Singleton means the graph asks only once.
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
        // the helper is created by OpenHelperManager, not by the graph, so inject it by hand
        _app.getApplicationGraph().inject(helper);
        // The helper's members are injected before any caller receives it. This works only because
        // ApplicationOpenHelper is in the injects list, which allows the graph to inject into it.
        return helper;
    }

    @Singleton
    @Provides
    DownloadManager provideDownloadManager() {
        // Each call would build a new StackDownloadManager around the application. @Singleton
        // limits it to one per graph, and it is handed out under the DownloadManager type.
        return new StackDownloadManager(_app);
    }

    @Singleton
    @Provides
    AnimatorSetFactory provideAnimatorSetFactory () {
        // Holds no state from the module, so the singleton only saves repeated construction.
        return new AnimatorSetFactory();
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager () {
        // Uses the static application context rather than _app. The system service lookup returns
        // a plain Object, so the result is cast to ConnectivityManager.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider (SettingsService settingsService) {
        // A SettingsService flag selects DistributionService when true and EntitlementService when
        // false. Both are fetched from the application graph, which works because both classes are
        // in injects. Since the provider is @Singleton, the flag is read once at the first
        // request, and a later change to the setting does not switch the provider already handed
        // out.
        return settingsService.isAdobeContentViewer() ?
                _app.getApplicationGraph().get(DistributionService.class) :
                _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // The image loader is built from the static application context, not from _app.
        Context appContext = MainApplication.getAppContext();
        // By default, downloaded images are cached on disk but not in memory. Repeated displays
        // read the disk copy, which keeps decoded images out of the loader's memory cache.
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(false).build();
        // The thread priority is Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal. The
        // disk cache has no size limit and lives in the app's own cache directory. LIFO order
        // means the most recently requested images are loaded first, ahead of older requests still
        // in the queue.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext),
                        new Md5FileNameGenerator() {
                            // Overrides name generation so that the query string does not produce
                            // separate cache files for the same image.
                            @Override
                            public String generate(String imageUri) {
                                // the cache file name ignores the query string
                                int queryStart = imageUri.indexOf("?");
                                // indexOf finds the first '?'. For img/cover.jpg?w=200 the query
                                // starts at index 13, so the substring is img/cover.jpg, the same
                                // as for img/cover.jpg?w=400. A URI without '?' gives -1 and is
                                // used whole.
                                String url = queryStart >= 0 ? imageUri.substring(0, queryStart) : imageUri;
                                // The parent class hashes the trimmed URI, so images that differ
                                // only in their query share one cache file.
                                return super.generate(url);
                            }
                        }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // init configures the library's global instance. Code that calls ImageLoader.getInstance()
        // directly therefore shares this configuration once this provider has run.
        ImageLoader.getInstance().init(config);
        // Returns the same global instance that init just configured, so the graph's singleton and
        // the library's singleton are one object.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // The pool keeps six core threads for scheduled and delayed tasks. Its thread factory
        // comes from ThreadUtils, built with the label "ScheduledExecutor".
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
