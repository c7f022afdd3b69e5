package com.af.fw.exmanager;

import javax.inject.Provider;

/**
 * A {@link Provider} type used by the providers of this package.
 */
public interface Factory<T> extends Provider<T> {}
