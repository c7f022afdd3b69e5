/*
 * Supplies one shared members injector that only checks its argument for null, and a helper that
 * runs any injector on an instance and returns that same instance.
 */
package com.af.fw.exmanager;

import dagger.MembersInjector;

/**
 * A factory of members injectors.
 */
public final class MembersInjectors {

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> MembersInjector<T> noOpInjector() {
    return (MembersInjector) NoOpMembersInjector.INSTANCE;
  }

  enum NoOpMembersInjector implements MembersInjector<Object> {
    INSTANCE;

    @Override public void injectMembers(Object instance) {
      Preconditions.checkNotNull(instance);
    }
  }
  public static <T> T injectMembers(MembersInjector<T> membersInjector, T instance) {
		membersInjector.injectMembers(instance);
		return instance;
	}
}
