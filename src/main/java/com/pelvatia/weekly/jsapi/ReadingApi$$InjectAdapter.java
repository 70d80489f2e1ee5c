/*
 * Builds and injects the ReadingApi service for Dagger. get() constructs it with the
 * FolioViewModel binding's value and then runs injectMembers, which passes the object to the
 * FolioApiService members binding for its inherited fields.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to help Dagger inject a {@link ReadingApi} object.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
    private Binding<FolioViewModel> folioViewModel;
    private Binding<FolioApiService> supertype;

    public ReadingApi$$InjectAdapter() {
        // Marked as a singleton to match the @Singleton on ReadingApi, so the graph shares one
        // instance.
        super("com.pelvatia.weekly.jsapi.ReadingApi", "members/com.pelvatia.weekly.jsapi.ReadingApi", true, ReadingApi.class);
    }

    @Override
    public void attach(Linker linker) {
        folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.pelvatia.weekly.folioview.model.FolioViewModel", ReadingApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.pelvatia.weekly.jsapi.FolioApiService", ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The view model is a constructor dependency, hence a get binding; the superclass binding
        // only injects fields.
        getBindings.add(folioViewModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReadingApi get() {
        ReadingApi result = new ReadingApi(folioViewModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi object) {
        supertype.injectMembers(object);
    }
}
