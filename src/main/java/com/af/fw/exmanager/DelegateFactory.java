package com.af.fw.exmanager;

import javax.inject.Provider;

/**
 * A {@link Provider} implementation which delegates to another provider.  This is useful when it is
 * necessary to create a provider before the provider it will ultimately delegate to is known.
 */
public final class DelegateFactory<T> implements Factory<T> {
  private Provider<T> provider;

  /**
   * Throws until setDelegate has been called.
   */
  @Override
  public T get() {
    if (provider == null) {
      throw new IllegalStateException();
    }
    return provider.get();
  }

  /**
   * Sets the delegate provider. This method may only be called once for a instance of this class.
   */
  public void setDelegate(Provider<T> provider) {
    if (provider == null) {
      throw new IllegalArgumentException();
    }
    if (this.provider != null) {
      throw new IllegalStateException();
    }
    this.provider = provider;
  }
}
