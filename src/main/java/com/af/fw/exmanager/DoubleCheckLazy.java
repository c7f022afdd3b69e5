package com.af.fw.exmanager;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * A {@link Lazy} implementation that double checks the target is only initialized once.
 */
public final class DoubleCheckLazy<T> implements Lazy<T> {

  private static final Object UNINITIALIZED = new Object();

  private final Provider<T> provider;
  /**
   * The sentinel distinguishes not yet computed from a null result, so a null from the provider is
   * cached as well.
   */
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheckLazy(Provider<T> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      // Rechecked under the lock so concurrent callers invoke the provider at most once.
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          instance = result = provider.get();
        }
      }
    }
    return (T) result;
  }

  /**
   * Wraps a {@link Provider} to create a {@link Lazy} that caches the value the provider returned.
   * A provider that already is a {@link Lazy} is returned as it is.
   */
  @SuppressWarnings("unchecked") // the provider returns an instance of lazy already
  public static <T> Lazy<T> lazy(Provider<T> provider) {
    if (provider == null) {
      throw new NullPointerException();
    }
    // An existing Lazy already caches, so wrapping it again would add nothing.
    if (provider instanceof Lazy) {
      return (Lazy<T>) provider;
    }
    return new DoubleCheckLazy<T>(provider);
  }
}
