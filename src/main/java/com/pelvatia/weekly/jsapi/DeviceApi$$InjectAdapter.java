/*
 * Dagger adapter for the singleton DeviceApi. attach resolves DeviceUtils, NetworkUtils and
 * PurchasingServiceFactory plus the JsApiService members binding, and getDependencies reports the
 * three constructor bindings and the supertype. get builds DeviceApi from them and then injects
 * the inherited fields.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.purchasing.PurchasingServiceFactory;
import com.pelvatia.weekly.utils.DeviceUtils;
import com.pelvatia.weekly.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements Provider<DeviceApi>, MembersInjector<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true registers the binding as a singleton, as DeviceApi is annotated Singleton.
    super("com.pelvatia.weekly.jsapi.DeviceApi", "members/com.pelvatia.weekly.jsapi.DeviceApi", true, com.pelvatia.weekly.jsapi.DeviceApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.pelvatia.weekly.utils.DeviceUtils", com.pelvatia.weekly.jsapi.DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.pelvatia.weekly.utils.NetworkUtils", com.pelvatia.weekly.jsapi.DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.pelvatia.weekly.purchasing.PurchasingServiceFactory", com.pelvatia.weekly.jsapi.DeviceApi.class);
    // The members/ key requests only the inherited field injection of JsApiService.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.JsApiService", com.pelvatia.weekly.jsapi.DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // Arguments follow the DeviceApi constructor order, so changing that constructor means
    // changing attach, getDependencies and this call together.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    // DeviceApi declares no injected fields of its own, so only the supertype members are
    // injected.
    supertype.injectMembers(object);
  }

}
