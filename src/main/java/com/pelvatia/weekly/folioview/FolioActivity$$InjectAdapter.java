/*
 * Supplies and fills in a FolioActivity for the Dagger object graph by name-keyed lookups rather
 * than reflection. The linker first calls attach, which resolves one binding per injected field
 * plus the bindings for DpsActivity's own fields. getDependencies then reports those bindings so
 * the graph can check and link them. Only after that can get or injectMembers run: each binding's
 * value is copied into the matching package-private field of FolioActivity, and then the
 * superclass fields are filled. Calling injectMembers before attach would fail, since the binding
 * fields are still null.
 */
package com.pelvatia.weekly.folioview;

import com.pelvatia.weekly.content.ContentFactory;
import com.pelvatia.weekly.content.MediaPlaybackManager;
import com.pelvatia.weekly.content.RendererFactory;
import com.pelvatia.weekly.foliomodel.parser.FolioXmlReader;
import com.pelvatia.weekly.folioview.controller.NavigationController;
import com.pelvatia.weekly.folioview.controller.ViewControllerFactory;
import com.pelvatia.weekly.folioview.gesture.FolioViewGestureDetector;
import com.pelvatia.weekly.folioview.gesture.FolioViewGestureListener;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.image.BitmapFactory;
import com.pelvatia.weekly.image.BitmapPool;
import com.pelvatia.weekly.library.model.LibraryModel;
import com.pelvatia.weekly.library.operation.OperationFactory;
import com.pelvatia.weekly.pdf.PdfManager;
import com.pelvatia.weekly.persistence.PersistenceManager;
import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.DpsActivity;
import com.pelvatia.weekly.utils.StorageUtils;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as binding, members injector and provider for FolioActivity at once, so the graph can
 * either build a new instance or fill one that already exists.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  /**
   * Each field holds the resolved binding for the FolioActivity field of the same name and stays
   * null until attach runs.
   */
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Injects the fields FolioActivity inherits from DpsActivity, so the whole class hierarchy is
   * filled by a single call.
   */
  private Binding<DpsActivity> supertype;

  /**
   * Registers both the provide key (the class name) and the members key ("members/" plus the class
   * name); the false marks the binding as not a singleton, so each get() builds a new activity.
   */
  public FolioActivity$$InjectAdapter() {
    super("com.pelvatia.weekly.folioview.FolioActivity", "members/com.pelvatia.weekly.folioview.FolioActivity", false, FolioActivity.class);
  }

  /**
   * Looks each dependency up by its fully qualified type name, with FolioActivity named as the
   * requester so a missing binding can be traced back to it.
   */
  @Override public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.pelvatia.weekly.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>)linker.requestBinding("com.pelvatia.weekly.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>)linker.requestBinding("com.pelvatia.weekly.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("com.pelvatia.weekly.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("com.pelvatia.weekly.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.pelvatia.weekly.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("com.pelvatia.weekly.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.pelvatia.weekly.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>)linker.requestBinding("com.pelvatia.weekly.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.pelvatia.weekly.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.pelvatia.weekly.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>)linker.requestBinding("com.pelvatia.weekly.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.pelvatia.weekly.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>)linker.requestBinding("com.pelvatia.weekly.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("com.pelvatia.weekly.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.pelvatia.weekly.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("com.pelvatia.weekly.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>)linker.requestBinding("com.pelvatia.weekly.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>)linker.requestBinding("com.pelvatia.weekly.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The superclass is requested by its members key with two extra flags, so only DpsActivity's
    // field injection is linked, not a way to construct it.
    supertype = (Binding<DpsActivity>)linker.requestBinding("members/com.pelvatia.weekly.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Every binding goes into the members set and none into getBindings, because get() uses the
   * no-argument constructor and needs nothing beyond the field values.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds the activity with its public constructor and then fills its fields, so the caller
   * receives a fully injected instance.
   */
  @Override public FolioActivity get() {
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the fields directly, which works because FolioActivity's injected fields are
   * package-private and this class lives in the same package.
   */
  @Override public void injectMembers(FolioActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Runs after the subclass fields are set, so DpsActivity's fields are filled last.
    supertype.injectMembers(object);
  }

}
