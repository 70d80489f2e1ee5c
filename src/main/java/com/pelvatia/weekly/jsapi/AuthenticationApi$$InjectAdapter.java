/*
 * Dagger adapter for the singleton AuthenticationApi. attach looks up the AuthenticationProvider
 * binding and the members binding of JsApiService, and getDependencies reports both to the graph.
 * get passes the provider into the constructor before injecting the inherited JsApiService fields.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements Provider<AuthenticationApi>, MembersInjector<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    super("com.pelvatia.weekly.jsapi.AuthenticationApi", "members/com.pelvatia.weekly.jsapi.AuthenticationApi", true, com.pelvatia.weekly.jsapi.AuthenticationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.pelvatia.weekly.auth.AuthenticationProvider", com.pelvatia.weekly.jsapi.AuthenticationApi.class);
    // The members/ key requests field injection of the JsApiService part only, not a way to
    // construct it.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.JsApiService", com.pelvatia.weekly.jsapi.AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AuthenticationApi get() {
    // attach must have run before get, or the bindings used here are still null.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
