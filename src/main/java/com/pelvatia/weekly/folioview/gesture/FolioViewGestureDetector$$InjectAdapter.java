/*
 * Supplies FolioViewGestureDetector instances through Dagger by looking up a Context binding and a
 * FolioViewGestureListener binding by key. The linker calls attach to fill both fields,
 * getDependencies reports them as constructor dependencies, and get passes their current values to
 * the constructor.
 */
package com.pelvatia.weekly.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link FolioViewGestureDetector}.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    super("com.pelvatia.weekly.folioview.gesture.FolioViewGestureDetector", "members/com.pelvatia.weekly.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override public void attach(Linker linker) {
    // Both keys are requested on behalf of FolioViewGestureDetector, so a missing binding is
    // reported against that class.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.pelvatia.weekly.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  /**
   * Adds the constructor dependencies of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override public FolioViewGestureDetector get() {
    // Both fields stay null until attach runs, so get must come after linking; each call
    // constructs a new detector.
    FolioViewGestureDetector result = new FolioViewGestureDetector(context.get(), listener.get());
    return result;
  }

}
