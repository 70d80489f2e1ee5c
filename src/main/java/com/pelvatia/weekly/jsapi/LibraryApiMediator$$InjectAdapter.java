/*
 * Fills the eight service fields of a LibraryApiMediator and then the fields it inherits from
 * JsApiMediator. attach resolves each service binding by its class name, plus the JsApiMediator
 * members binding. getDependencies reports them all as members dependencies. injectMembers reads
 * each value and then delegates the inherited ThreadUtils field to the parent binding. The
 * mediator's constructor triggers all of this through the application graph before it registers
 * the services.
 */
package com.pelvatia.weekly.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to help Dagger inject a {@link LibraryApiMediator} object.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
    private Binding<AuthenticationApi> _authenticationApi;
    private Binding<LibraryApi> _libraryApi;
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<SettingsApi> _settingsApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<JsApiMediator> supertype;

    public LibraryApiMediator$$InjectAdapter() {
        // With a null provide key, the graph cannot construct a mediator itself; callers create
        // one with a WebView, and its constructor requests member injection.
        super(null, "members/com.pelvatia.weekly.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.AuthenticationApi", LibraryApiMediator.class);
        _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.LibraryApi", LibraryApiMediator.class);
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.TransactionApi", LibraryApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.DialogApi", LibraryApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.DeviceApi", LibraryApiMediator.class);
        _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.SettingsApi", LibraryApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.ConfigurationApi", LibraryApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.pelvatia.weekly.jsapi.AnalyticsApi", LibraryApiMediator.class);
        // Requests JsApiMediator's members binding, so the parent's injected field is handled by
        // that class's own adapter.
        supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_authenticationApi);
        injectMembersBindings.add(_libraryApi);
        injectMembersBindings.add(_transactionApi);
        injectMembersBindings.add(_dialogApi);
        injectMembersBindings.add(_deviceApi);
        injectMembersBindings.add(_settingsApi);
        injectMembersBindings.add(_configurationApi);
        injectMembersBindings.add(_analyticsApi);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(LibraryApiMediator object) {
        object._authenticationApi = _authenticationApi.get();
        // LibraryApi is bound as a singleton, so every LibraryApiMediator injected from the same
        // graph receives the same service instance. This is why JsApiService keeps a set of
        // mediators and sends each update to all of them.
        object._libraryApi = _libraryApi.get();
        object._transactionApi = _transactionApi.get();
        object._dialogApi = _dialogApi.get();
        object._deviceApi = _deviceApi.get();
        object._settingsApi = _settingsApi.get();
        object._configurationApi = _configurationApi.get();
        object._analyticsApi = _analyticsApi.get();
        // Parent fields are injected last, after the eight service fields have been assigned.
        supertype.injectMembers(object);
    }

}
