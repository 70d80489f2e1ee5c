/*
 * Lets Dagger fill the injected ThreadUtils field of a JsApiMediator when the mediator's
 * constructor calls inject on the application graph. attach looks up the binding, getDependencies
 * reports it as a members dependency, and injectMembers copies its value into the field.
 */
package com.pelvatia.weekly.jsapi;

import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to help Dagger inject a {@link JsApiMediator} object.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> implements MembersInjector<JsApiMediator> {
    private Binding<ThreadUtils> _threadUtils;

    public JsApiMediator$$InjectAdapter() {
        // A null provide key means this binding can only inject members and never constructs a
        // mediator, which is always built with a WebView.
        super(null, "members/com.pelvatia.weekly.jsapi.JsApiMediator", false, JsApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.pelvatia.weekly.utils.concurrent.ThreadUtils", JsApiMediator.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(JsApiMediator object) {
        object._threadUtils = _threadUtils.get();
    }
}
