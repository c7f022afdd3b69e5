/*
 * Supplies StreamingAdPlay.Factory objects: each get call builds a new one and passes it, with the
 * injector given at construction, to MembersInjectors.injectMembers, returning that call's result.
 */
package com.vungle.publisher.db.model;

import com.af.fw.exmanager.Factory;
import com.af.fw.exmanager.MembersInjectors;

import dagger.MembersInjector;

public final class StreamingAdPlay$Factory_Factory implements Factory<StreamingAdPlay.Factory> {
    private final MembersInjector<StreamingAdPlay.Factory> membersInjector;

    public StreamingAdPlay$Factory_Factory(MembersInjector<StreamingAdPlay.Factory> membersInjector) {
        // This check runs only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public final StreamingAdPlay.Factory get() {
        // Nothing is cached, so every call returns a separately constructed object.
        return MembersInjectors.injectMembers(this.membersInjector, new StreamingAdPlay.Factory());
    }

    public static Factory<StreamingAdPlay.Factory> create(MembersInjector<StreamingAdPlay.Factory> membersInjector) {
        return new StreamingAdPlay$Factory_Factory(membersInjector);
    }
}
