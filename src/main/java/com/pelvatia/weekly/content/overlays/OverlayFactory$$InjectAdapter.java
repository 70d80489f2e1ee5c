/*
 * Builds and injects the OverlayFactory singleton for the dependency graph. The constructor
 * registers the binding's keys. attach() must run before anything else, because it fills the
 * thirteen Binding fields. getDependencies() reports those same bindings as members-injection
 * dependencies. get() creates a factory and passes it to injectMembers(), which copies each
 * resolved dependency into the matching field of the instance. The four lists (fields, attach,
 * getDependencies and injectMembers) have to stay in step with the @Inject fields of
 * OverlayFactory.
 */
package com.pelvatia.weekly.content.overlays;

import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService;
import com.pelvatia.weekly.folioview.controller.FolioViewUtils;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.pdf.PdfManager;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.BitmapUtils;
import com.pelvatia.weekly.utils.MediaUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding <OverlayFactory>} used to inject members on instances of {@link OverlayFactory}.  Members-injecting
 * adapters like this one handle requests for {@link dagger.MembersInjector <OverlayFactory>}.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
    implements MembersInjector<OverlayFactory>, Provider<OverlayFactory>
{
    /**
     * Null until attach() runs; get() or injectMembers() called before linking would fail here.
     */
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;
    private Binding<OverlayBindingActionService> _bindingService;
    private Binding<BitmapUtils> _bitmapUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<MediaUtils> _mediaUtils;

    /**
     * Creates a new binding to {@link OverlayFactory}, for use with {@code Injector.injectMembers}
     * and {@code Injector.getMembersInjector}.
     */
    public OverlayFactory$$InjectAdapter() {
        // The first key serves requests for the instance itself, and the "members/" key serves
        // members-injection requests. The true flag matches the @Singleton annotation on
        // OverlayFactory.
        super("com.pelvatia.weekly.content.overlays.OverlayFactory", "members/com.pelvatia.weekly.content.overlays.OverlayFactory", true, OverlayFactory.class);
    }

    /**
     * Invoked to initialize this binding. A binding should call {@code Linker.requestBinding} for
     * all its injections.
     *
     * @param linker the linker that injections should be requested from
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name of the dependency. OverlayFactory.class is
        // passed as the requiring class so the linker can report it if a key cannot be resolved.
        // The linker may return the binding before it is fully linked, so the bindings are only
        // read later, in injectMembers().
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.pelvatia.weekly.content.RendererFactory", OverlayFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.pelvatia.weekly.folioview.controller.FolioViewUtils", OverlayFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.pelvatia.weekly.image.BitmapFactory", OverlayFactory.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.pelvatia.weekly.pdf.PdfManager", OverlayFactory.class);
        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.pelvatia.weekly.folioview.model.FolioViewModel", OverlayFactory.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.pelvatia.weekly.utils.concurrent.ThreadUtils", OverlayFactory.class);
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.pelvatia.weekly.signal.SignalFactory", OverlayFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.pelvatia.weekly.utils.ActivityLifecycleService", OverlayFactory.class);
        _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("com.pelvatia.weekly.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
        _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("com.pelvatia.weekly.utils.BitmapUtils", OverlayFactory.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.pelvatia.weekly.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
        _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.pelvatia.weekly.content.MediaPlaybackManager", OverlayFactory.class);
        _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("com.pelvatia.weekly.utils.MediaUtils", OverlayFactory.class);
    }

    /**
     * Invoked to inform this binding what bindings were requested during {@code Linker.linkAll()}.
     *
     * @param getBindings not used by this binding
     * @param injectMembersBindings receives the bindings of the injected members
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty because OverlayFactory is built with its no-arg constructor and
        // has no constructor dependencies. Every field dependency is reported here instead. A
        // binding left out of this list would drop out of the graph's dependency checks for this
        // type.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
        injectMembersBindings.add(_bindingService);
        injectMembersBindings.add(_bitmapUtils);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_mediaManager);
        injectMembersBindings.add(_mediaUtils);
    }

    /**
     * Returns this binding's object.
     *
     * @return an injected instance of {@link OverlayFactory}.
     */
    @Override
    public OverlayFactory get() {
        // Construction and injection are separate steps, so injectMembers() can also fill an
        // instance that was created elsewhere.
        OverlayFactory result = new OverlayFactory();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any member fields on {@code instance}.
     *
     * @param instance the instance on which to inject members.
     */
    @Override
    public void injectMembers(OverlayFactory instance) {
        // Each get() asks the dependency's own binding for its value at injection time. The
        // assignments work because the target fields are package-private and this class is in the
        // same package. A new @Inject field needs a field above, a request in attach(), an entry
        // in getDependencies() and an assignment here.
        instance._rendererFactory = _rendererFactory.get();
        instance._folioViewUtils = _folioViewUtils.get();
        instance._bitmapFactory = _bitmapFactory.get();
        instance._pdfManager = _pdfManager.get();
        instance._folioViewModel = _folioViewModel.get();
        instance._threadUtils = _threadUtils.get();
        instance._signalFactory = _signalFactory.get();
        instance._activityLifecycleService = _activityLifecycleService.get();
        instance._bindingService = _bindingService.get();
        instance._bitmapUtils = _bitmapUtils.get();
        instance._executor = _executor.get();
        instance._mediaManager = _mediaManager.get();
        instance._mediaUtils = _mediaUtils.get();
    }
}
