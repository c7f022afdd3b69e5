package com.af.fw.exmanager;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * A {@link Provider} implementation that ensures the actual value only gets initialized once. This
 * is especially useful for double checked lock in multiple threads.
 */
public final class DoubleCheck<T> implements Lazy<T>, Provider<T> {
	private static final Object UNINITIALIZED = new Object();

	private final Factory<T> provider;
	/**
	 * The sentinel lets a null from the factory be cached, so the factory runs only once.
	 */
	private volatile Object instance = UNINITIALIZED;

	private DoubleCheck(Factory<T> provider) {
		assert provider != null;
		this.provider = provider;
	}

	@SuppressWarnings("unchecked") // cast only happens when result comes from the provider
	@Override
	public T get() {
		Object result = instance;
		if (result == UNINITIALIZED) {
			// The second read under the lock keeps two threads from both calling the factory.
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
	 * Wraps a {@link Factory} to create a {@link Provider} that caches the value the factory
	 * returned on the first call to {@link #get()}.
	 */
	public static <T> Provider<T> provider(Factory<T> provider) {
		if (provider == null) {
			throw new NullPointerException();
		}
		return new DoubleCheck<T>(provider);
	}
}
