/*
 * Registers the bindings of ApplicationModule with the Dagger 1 runtime through plain code rather
 * than reflection on the annotation. The adapter carries the module's injects keys, its
 * static-injection classes and its flags, and creates a module instance when none is supplied.
 * getBindings fills the graph's map with one Binding per provider method, keyed by the fully
 * qualified name of the provided type. Each nested adapter holds the module and calls the matching
 * provider method when the graph asks for a value. Adapters whose provider takes a parameter first
 * resolve a Binding for it in attach and report it from getDependencies, so the graph links that
 * dependency before get runs.
 */
package com.pelvatia.weekly;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.configuration.SettingsService;
import com.pelvatia.weekly.content.overlays.AnimatorSetFactory;
import com.pelvatia.weekly.library.operation.DownloadManager;
import com.pelvatia.weekly.persistence.ApplicationOpenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Each "members/" key names a class whose fields and methods the graph may inject into. The
   * prefix marks a members-injection key, which is distinct from the bare type names that
   * getBindings uses as provide keys. The two kinds of key never collide in the graph.
   */
  private static final String[] INJECTS = { "members/com.pelvatia.weekly.utils.ActivityLifecycleService",
      "members/com.pelvatia.weekly.utils.AlertUtils",
      "members/com.pelvatia.weekly.analytics.AnalyticsAppStartCloseMonitor",
      "members/com.pelvatia.weekly.jsapi.AnalyticsApi",
      "members/com.pelvatia.weekly.analytics.AnalyticsFolioController",
      "members/com.pelvatia.weekly.analytics.AnalyticsOverlayTrackingMonitor",
      "members/com.pelvatia.weekly.persistence.ApplicationOpenHelper",
      "members/com.pelvatia.weekly.model.Article",
      "members/com.pelvatia.weekly.folioview.controller.ArticleContentViewController",
      "members/com.pelvatia.weekly.folioview.view.ArticleInfoView",
      "members/com.pelvatia.weekly.library.operation.ArticleParse",
      "members/com.pelvatia.weekly.folioview.controller.ArticleViewController",
      "members/com.pelvatia.weekly.content.AssetView",
      "members/com.pelvatia.weekly.auth.AuthenticationFragment",
      "members/com.pelvatia.weekly.auth.AuthenticationHandler",
      "members/com.pelvatia.weekly.auth.AuthenticationHandlerFactory",
      "members/com.pelvatia.weekly.auth.AuthProgressDialogFactory",
      "members/com.pelvatia.weekly.content.overlays.BackgroundAudioService",
      "members/com.pelvatia.weekly.utils.concurrent.BackgroundExecutor",
      "members/com.pelvatia.weekly.image.BitmapFactory", "members/com.pelvatia.weekly.image.BitmapPool",
      "members/com.pelvatia.weekly.utils.BitmapUtils",
      "members/com.pelvatia.weekly.content.overlays.ButtonOverlayView",
      "members/com.pelvatia.weekly.configuration.SettingsService",
      "members/com.pelvatia.weekly.content.ContentFactory",
      "members/com.pelvatia.weekly.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.pelvatia.weekly.folioview.model.ContentViewModel",
      "members/com.pelvatia.weekly.library.CoverGridView", "members/com.pelvatia.weekly.library.CoverView",
      "members/com.pelvatia.weekly.content.overlays.CrossfadeOverlayView",
      "members/com.pelvatia.weekly.content.CrossfadeView",
      "members/com.pelvatia.weekly.content.overlays.CustomVideoControls",
      "members/com.pelvatia.weekly.content.overlays.CustomVideoView",
      "members/com.pelvatia.weekly.jsapi.DeviceApi", "members/com.pelvatia.weekly.jsapi.ConfigurationApi",
      "members/com.pelvatia.weekly.utils.DeviceUtils", "members/com.pelvatia.weekly.jsapi.DialogApi",
      "members/com.pelvatia.weekly.entitlement.DirectEntitlementParser",
      "members/com.pelvatia.weekly.entitlement.DirectEntitlementService",
      "members/com.pelvatia.weekly.distribution.DistributionService",
      "members/com.pelvatia.weekly.webview.DpsAbstractWebView",
      "members/com.pelvatia.weekly.webview.DpsWebViewClient",
      "members/com.pelvatia.weekly.webview.DpsWebViewGestureListener",
      "members/com.pelvatia.weekly.webview.DpsWebViewJavascriptInterface",
      "members/com.pelvatia.weekly.library.EntitlementBannerView",
      "members/com.pelvatia.weekly.entitlement.EntitlementService",
      "members/com.pelvatia.weekly.entitlement.EntitlementXmlParser",
      "members/com.pelvatia.weekly.utils.ExternalIntentHandler",
      "members/com.pelvatia.weekly.utils.FileUtils", "members/com.pelvatia.weekly.model.Folio",
      "members/com.pelvatia.weekly.folioview.FolioActivity",
      "members/com.pelvatia.weekly.library.operation.FolioArchive",
      "members/com.pelvatia.weekly.utils.FolioDescriptorUtils",
      "members/com.pelvatia.weekly.model.FolioFactory", "members/com.pelvatia.weekly.jsapi.FolioDataApi",
      "members/com.pelvatia.weekly.library.operation.FolioDownload",
      "members/com.pelvatia.weekly.library.FolioOpenController",
      "members/com.pelvatia.weekly.library.operation.FolioParse",
      "members/com.pelvatia.weekly.library.preview.FolioPreviewProvider",
      "members/com.pelvatia.weekly.library.preview.FolioPreviewProviderDependencyFactory",
      "members/com.pelvatia.weekly.library.operation.FolioPurchase",
      "members/com.pelvatia.weekly.library.operation.FolioUpdate",
      "members/com.pelvatia.weekly.folioview.controller.FolioViewController",
      "members/com.pelvatia.weekly.folioview.model.FolioViewModel",
      "members/com.pelvatia.weekly.folioview.controller.FolioViewUtils",
      "members/com.pelvatia.weekly.foliomodel.parser.FolioXmlReader",
      "members/com.pelvatia.weekly.library.operation.GetFolioInfo",
      "members/com.pelvatia.weekly.content.overlays.FullscreenCustomVideoControls",
      "members/com.pelvatia.weekly.content.overlays.FullscreenVideoActivity",
      "members/com.pelvatia.weekly.HtmlLibraryFragment",
      "members/com.pelvatia.weekly.library.HtmlLibraryView",
      "members/com.pelvatia.weekly.content.HtmlAssetView",
      "members/com.pelvatia.weekly.net.HttpUrlConnectionFactory",
      "members/com.pelvatia.weekly.utils.HttpUtils",
      "members/com.pelvatia.weekly.content.overlays.ImageOverlayView",
      "members/com.pelvatia.weekly.content.overlays.ImagePanOverlayView",
      "members/com.pelvatia.weekly.content.overlays.ImageSequenceOverlayView",
      "members/com.pelvatia.weekly.webview.JavascriptEventToViewerGesture",
      "members/com.pelvatia.weekly.jsapi.JsApiMediator", "members/com.pelvatia.weekly.utils.JsonUtils",
      "members/com.pelvatia.weekly.LibraryActivity", "members/com.pelvatia.weekly.jsapi.LibraryApi",
      "members/com.pelvatia.weekly.jsapi.LibraryApiMediator",
      "members/com.pelvatia.weekly.library.model.LibraryModel",
      "members/com.pelvatia.weekly.library.operation.LibraryUpdate",
      "members/com.pelvatia.weekly.library.model.LibraryViewModel",
      "members/com.pelvatia.weekly.library.operation.LoadPreview",
      "members/com.pelvatia.weekly.logging.LoggingService",
      "members/com.pelvatia.weekly.content.MediaPlaybackManager",
      "members/com.pelvatia.weekly.utils.MediaUtils", "members/com.pelvatia.weekly.content.MemoryManager",
      "members/com.pelvatia.weekly.persistence.ModelObjectCache",
      "members/com.pelvatia.weekly.content.overlays.MultiStateOverlayView",
      "members/com.pelvatia.weekly.NativeLibraryFragment",
      "members/com.pelvatia.weekly.folioview.controller.NavigationController",
      "members/com.pelvatia.weekly.utils.NetworkUtils",
      "members/com.pelvatia.weekly.utils.NotificationHelper",
      "members/com.pelvatia.weekly.analytics.OmnitureTracker",
      "members/com.pelvatia.weekly.library.operation.OperationFactory",
      "members/com.pelvatia.weekly.library.operation.OperationManager",
      "members/com.pelvatia.weekly.model.OtherFolioPart",
      "members/com.pelvatia.weekly.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/com.pelvatia.weekly.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService",
      "members/com.pelvatia.weekly.analytics.overlays.OverlayStartTracker",
      "members/com.pelvatia.weekly.analytics.overlays.OverlayTracker",
      "members/com.pelvatia.weekly.library.operation.PartDownload",
      "members/com.pelvatia.weekly.pdf.PdfManager",
      "members/com.pelvatia.weekly.persistence.PersistenceManager",
      "members/com.pelvatia.weekly.library.operation.PersistenceUtils",
      "members/com.pelvatia.weekly.library.PreviewCachingStrategyFactory",
      "members/com.pelvatia.weekly.utils.PreferencesService",
      "members/com.pelvatia.weekly.purchasing.PurchasingServiceFactory",
      "members/com.pelvatia.weekly.jsapi.ReadingApi", "members/com.pelvatia.weekly.jsapi.ReadingApiMediator",
      "members/com.pelvatia.weekly.library.operation.RegisterReceipt",
      "members/com.pelvatia.weekly.content.RendererFactory",
      "members/com.pelvatia.weekly.utils.RenditionUtils",
      "members/com.pelvatia.weekly.content.overlays.ScrollableFrameOverlayView",
      "members/com.pelvatia.weekly.utils.factories.ScrollerFactory",
      "members/com.pelvatia.weekly.folioview.view.ScrollView2D",
      "members/com.pelvatia.weekly.placeholder.SdcardBrowserActivity",
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/com.pelvatia.weekly.model.Section",
      "members/com.pelvatia.weekly.library.operation.SectionDownload",
      "members/com.pelvatia.weekly.library.operation.SectionUpdate",
      "members/com.pelvatia.weekly.library.settings.SettingsActivity",
      "members/com.pelvatia.weekly.jsapi.SettingsApi",
      "members/com.pelvatia.weekly.library.settings.SettingsFragment",
      "members/com.pelvatia.weekly.utils.SharedPreferencesFactory",
      "members/com.pelvatia.weekly.signal.SignalFactory",
      "members/com.pelvatia.weekly.library.operation.SignIn",
      "members/com.pelvatia.weekly.library.operation.SignOut",
      "members/com.pelvatia.weekly.utils.StorageLocation",
      "members/com.pelvatia.weekly.utils.StorageLocationFactory",
      "members/com.pelvatia.weekly.library.settings.StorageSelectorFragment",
      "members/com.nostra13.universalimageloader.utils.StorageUtils",
      "members/com.pelvatia.weekly.webview.InAppBrowserFragment",
      "members/com.pelvatia.weekly.content.overlays.SlideshowAnimator",
      "members/com.pelvatia.weekly.library.operation.StackDownloadManager",
      "members/com.pelvatia.weekly.utils.factories.StreamFactory",
      "members/com.pelvatia.weekly.model.Subscription",
      "members/com.pelvatia.weekly.library.operation.Subscribe",
      "members/com.pelvatia.weekly.jsapi.TransactionApi",
      "members/com.pelvatia.weekly.utils.concurrent.ThreadUtils",
      "members/com.pelvatia.weekly.folioview.toc.TocListAdapter",
      "members/com.pelvatia.weekly.folioview.toc.TocListView",
      "members/com.pelvatia.weekly.folioview.toc.TocListItemView",
      "members/com.pelvatia.weekly.analytics.TrackerService",
      "members/com.pelvatia.weekly.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils",
      "members/com.pelvatia.weekly.persistence.UpgradeHelper",
      "members/com.pelvatia.weekly.analytics.overlays.VideoOverlayTracker",
      "members/com.pelvatia.weekly.content.overlays.VideoOverlayView",
      "members/com.pelvatia.weekly.folioview.model.VideoOverlayViewModel",
      "members/com.pelvatia.weekly.folioview.controller.ViewControllerFactory",
      "members/com.adobe.dps.sdk.ViewerSdkService", "members/com.pelvatia.weekly.utils.factories.ViewFactory",
      "members/com.pelvatia.weekly.library.operation.ViewFolio",
      "members/com.pelvatia.weekly.content.overlays.web.WebOverlayView",
      "members/com.pelvatia.weekly.WebViewActivity", "members/com.pelvatia.weekly.web.WebViewUtils" };
  /**
   * These classes have their static fields injected only when the graph's static injection is run.
   * The list holds the same fourteen classes, in the same order, as the staticInjections element
   * of the annotation on ApplicationModule.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { com.pelvatia.weekly.image.BitmapFactory.class, com.pelvatia.weekly.folioview.controller.FolioViewUtils.class, com.pelvatia.weekly.library.operation.BaseFolioDownload.class, com.pelvatia.weekly.library.operation.BaseSectionDownload.class, com.pelvatia.weekly.library.operation.FolioArchive.class, com.pelvatia.weekly.model.Article.class, com.pelvatia.weekly.model.Folio.class, com.pelvatia.weekly.pdf.MuPdfLibrary.class, com.pelvatia.weekly.model.OtherFolioPart.class, com.pelvatia.weekly.model.Section.class, com.pelvatia.weekly.signal.collection.SignalingHashMap.class, com.pelvatia.weekly.signal.collection.SignalingArrayList.class, com.pelvatia.weekly.model.Subscription.class, com.adobe.reader.ARApp.class, };
  /**
   * The array is empty because the module includes no other modules. Any binding its providers
   * need beyond the twelve in getBindings, such as SettingsService, is requested by key from the
   * linker and resolved outside this module.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[0];

  public ApplicationModule$$ModuleAdapter() {
    // The arguments are, in order: the injects keys, the static-injection classes, false for "does
    // not override other modules", the empty includes, true for complete and true for library. The
    // last flag matches library = true on the annotation.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The graph calls this when it is built without a ready module instance. It uses the no-argument
   * constructor, which leaves _app null. Providers that read _app therefore only return usable
   * values when a module built with the MainApplication constructor is passed to the graph.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Fills the map that the graph links against with twelve entries, each pairing a type name with
   * the adapter that calls its provider. A request for that exact type name is served by the
   * paired adapter. Because Map.put replaces the earlier value, registering the same key twice
   * would leave only the later adapter.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // Application, MainApplication and Context are three keys for one object, because
    // provideApplication, provideMainApplication and provideContext all return _app.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.pelvatia.weekly.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Binding ObjectGraph lets injected classes receive the application graph itself.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The last seven keys go to adapters built with the singleton flag, matching the @Singleton
    // providers in ApplicationModule.
    map.put("com.pelvatia.weekly.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.pelvatia.weekly.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.pelvatia.weekly.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.put("com.pelvatia.weekly.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * This is the pattern for provider methods without parameters. The constructor records the
   * binding's metadata and marks it as a library binding, and get only delegates to the module. It
   * needs no attach or getDependencies because there is nothing to link.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    /**
     * The module instance whose provider method this adapter calls. It is assigned once in the
     * constructor.
     */
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // The arguments are the provide key, a null members key because this binding injects no
      // members, false because provideApplication has no @Singleton, and a label naming the
      // provider method that the binding reports as its source.
      super("android.app.Application", null, false, "com.pelvatia.weekly.ApplicationModule.provideApplication()");
      this.module = module;
      // Marks the binding as coming from a library module, so graph validation does not report it
      // when no class ever requests an Application.
      setLibrary(true);
    }

    @Override public Application get() {
      // Because the binding is not a singleton, this runs on every request, but it always yields
      // the same _app object.
      return module.provideApplication();
    }
  }

  /**
   * Serves the application under its concrete type. Injected classes that need MainApplication
   * methods, such as getApplicationGraph, can receive it without a cast.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("com.pelvatia.weekly.MainApplication", null, false, "com.pelvatia.weekly.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Returns the same _app as the Application and Context bindings.
      return module.provideMainApplication();
    }
  }

  /**
   * Binds Context to the application object. Every injected Context, including the one passed to
   * providesApplicationOpenHelper, is application-level rather than tied to an activity.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "com.pelvatia.weekly.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Non-singleton, yet it always returns _app, which only the constructor sets.
      return module.provideContext();
    }
  }

  /**
   * Binds the object graph.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
      implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      super("dagger.ObjectGraph", null, false, "com.pelvatia.weekly.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // provideGraph asks the application for its graph on each request, so the value reflects
      // whatever getApplicationGraph returns at that moment.
      return module.provideGraph();
    }
  }

  /**
   * Binds Resources to the application's resources.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
      implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      super("android.content.res.Resources", null, false, "com.pelvatia.weekly.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // Non-singleton, so each request goes back to _app.getResources().
      return module.provideResources();
    }
  }

  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Stays null until attach runs. get depends on the linker having called attach first, or the
     * call to appContext.get() throws a NullPointerException.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The third argument is true, matching @Singleton on providesApplicationOpenHelper.
      super("com.pelvatia.weekly.persistence.ApplicationOpenHelper", null, true, "com.pelvatia.weekly.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Looks up the Context binding by key, naming ApplicationModule as the requester. The key
      // matches the one registered in getBindings, so the lookup resolves to
      // ProvideContextProvidesAdapter from this same module. The cast is unchecked because
      // requestBinding returns an untyped binding.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Context as a dependency needed to provide the value, so graph validation sees the
      // edge from ApplicationOpenHelper to Context. injectMembersBindings is left untouched
      // because this binding injects no members.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Resolves the Context at call time and hands it to the module's provider, which passes it
      // to OpenHelperManager.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
      implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      super("com.pelvatia.weekly.library.operation.DownloadManager", null, true, "com.pelvatia.weekly.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      // Delegates to provideDownloadManager, which builds a StackDownloadManager from _app.
      return module.provideDownloadManager();
    }
  }

  /**
   * A no-argument singleton provider, so one AnimatorSetFactory serves the whole graph.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      super("com.pelvatia.weekly.content.overlays.AnimatorSetFactory", null, true, "com.pelvatia.weekly.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A singleton binding for the system connectivity service. The module fetches it through the
   * static MainApplication.getAppContext() rather than through _app.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "com.pelvatia.weekly.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * This provider needs a SettingsService, which has no provider in this module's map. The linker
   * must therefore resolve that key elsewhere in the graph before get can run.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Null until attach fills it. get must not run before linking.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.pelvatia.weekly.auth.AuthenticationProvider", null, true, "com.pelvatia.weekly.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Uses the same lookup as the open-helper adapter, but for the SettingsService type name.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.pelvatia.weekly.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring SettingsService as a dependency lets the graph report a missing or broken
      // SettingsService binding when it validates, rather than failing only when an
      // AuthenticationProvider is first requested.
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // The provider reads a flag from the SettingsService and fetches one of two services from
      // the application graph. Because the binding is a singleton, that choice is made on the
      // first request and kept.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A singleton binding for the image loader.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
      implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.pelvatia.weekly.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // The first call configures and initializes the library's global ImageLoader instance before
      // returning it, so the cost of building the configuration falls on the first request.
      return module.provideImageLoader();
    }
  }

  /**
   * A singleton binding for the shared scheduled thread pool.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
      implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.pelvatia.weekly.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      // The first call builds a new six-thread pool. The singleton flag keeps that single pool for
      // every later request in this graph.
      return module.provideScheduledExecutor();
    }
  }
}
