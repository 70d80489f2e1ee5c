/*
 * Builds and injects the LibraryApi service for Dagger. get() calls the constructor with the
 * LibraryModel binding's value and then injectMembers, which hands the object to the
 * FolioApiService members binding so the inherited injected fields are filled too. attach must run
 * before get or injectMembers, since it resolves both bindings.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to help Dagger inject a {@link LibraryApi} object.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
    private Binding<LibraryModel> libraryModel;
    private Binding<FolioApiService> supertype;

    public LibraryApi$$InjectAdapter() {
        // The true flag matches the @Singleton on LibraryApi, so the graph hands out one shared
        // instance to every mediator that asks for it.
        super("com.pelvatia.weekly.jsapi.LibraryApi", "members/com.pelvatia.weekly.jsapi.LibraryApi", true, LibraryApi.class);
    }

    @Override
    public void attach(Linker linker) {
        libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.pelvatia.weekly.library.model.LibraryModel", LibraryApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.FolioApiService", LibraryApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The model is a constructor argument, so it goes into the get bindings, while the
        // superclass binding only injects fields.
        getBindings.add(libraryModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LibraryApi get() {
        LibraryApi result = new LibraryApi(libraryModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryApi object) {
        supertype.injectMembers(object);
    }
}
