/*
 * Dagger adapter that builds the singleton AnalyticsApi. attach resolves a TrackerService binding
 * and the members binding of JsApiService. get constructs the instance from the TrackerService and
 * then runs injectMembers, which fills only the fields declared on JsApiService.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements Provider<AnalyticsApi>, MembersInjector<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // Keys the binding by the class name and by its members/ key; true marks it as a singleton,
    // matching the annotation on AnalyticsApi.
    super("com.pelvatia.weekly.jsapi.AnalyticsApi", "members/com.pelvatia.weekly.jsapi.AnalyticsApi", true, com.pelvatia.weekly.jsapi.AnalyticsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.pelvatia.weekly.analytics.TrackerService", com.pelvatia.weekly.jsapi.AnalyticsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.JsApiService", com.pelvatia.weekly.jsapi.AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    // The constructor runs first, then the supertype fields are injected.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
