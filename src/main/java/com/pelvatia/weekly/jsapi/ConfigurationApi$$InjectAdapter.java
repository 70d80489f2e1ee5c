/*
 * Dagger adapter for ConfigurationApi. attach requests DeviceUtils, ExternalIntentHandler and the
 * JsApiService members binding. getDependencies lists the two constructor bindings as get
 * dependencies and the supertype as a members dependency, and get builds the object with both
 * utilities before injecting the inherited fields.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements Provider<ConfigurationApi>, MembersInjector<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // false marks the binding as not a singleton, as ConfigurationApi carries no Singleton
    // annotation, so each get creates a fresh instance with its own members injection.
    super("com.pelvatia.weekly.jsapi.ConfigurationApi", "members/com.pelvatia.weekly.jsapi.ConfigurationApi", false, com.pelvatia.weekly.jsapi.ConfigurationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.pelvatia.weekly.utils.DeviceUtils", com.pelvatia.weekly.jsapi.ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.pelvatia.weekly.utils.ExternalIntentHandler", com.pelvatia.weekly.jsapi.ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.JsApiService", com.pelvatia.weekly.jsapi.ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfigurationApi get() {
    // The argument order must match the ConfigurationApi constructor: DeviceUtils first, then
    // ExternalIntentHandler.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
