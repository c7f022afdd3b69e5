/*
 * Unit tests of the dependency-injection runtime classes in this package and of two generated
 * factories for Vungle classes. The first three tests check caching, delegation and null handling
 * in DoubleCheck, DoubleCheckLazy, DelegateFactory, MembersInjectors and Preconditions. The last
 * test checks that each factory get makes a new instance and passes it to the given
 * MembersInjector in call order.
 */
package com.af.fw.exmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.vungle.publisher.db.model.StreamingAdPlay;
import com.vungle.publisher.db.model.StreamingAdPlay$Factory_Factory;
import com.vungle.publisher.protocol.ProtocolHttpGateway;
import com.vungle.publisher.protocol.ProtocolHttpGateway$PrepareLocalAdEventListener_Factory;

import dagger.Lazy;
import dagger.MembersInjector;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

public class DiRuntimeTest {
	/**
	 * Counts countingNull's calls in the current test. JUnit builds a new test object for each
	 * test method, so the count starts at 0.
	 */
	private int calls;

	private final Factory<Object> countingNull = new Factory<Object>() {
		@Override
		public Object get() {
			calls++;
			return null;
		}
	};

	@Test
	public void doubleChecksCallTheirSourceOnceAndCacheEvenNull() {
		Provider<Object> provider = DoubleCheck.provider(countingNull);
		assertNull(provider.get());
		assertNull(provider.get());
		Lazy<Object> lazy = DoubleCheckLazy.lazy(countingNull);
		assertNull(lazy.get());
		assertNull(lazy.get());
		// One call comes from the provider and one from the lazy: each wrapper reached its source
		// on the first get only, and its cached null did not cause a second call.
		assertEquals(2, calls);
		// Wrapping a provider that is already a double check returns that same provider.
		assertSame(provider, DoubleCheckLazy.lazy(provider));
	}

	@Test
	public void delegateFactoryDelegatesOnceSet() {
		DelegateFactory<String> delegate = new DelegateFactory<String>();
		try {
			// Before setDelegate there is nothing to delegate to, so get must throw
			// IllegalStateException.
			delegate.get();
			fail("get before setDelegate");
		} catch (IllegalStateException expected) {
		}
		Provider<String> source = new Provider<String>() {
			@Override
			public String get() {
				return "value";
			}
		};
		delegate.setDelegate(source);
		assertEquals("value", delegate.get());
		try {
			// A second setDelegate is refused even when it passes the same provider.
			delegate.setDelegate(source);
			fail("second setDelegate");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void injectorsAndPreconditions() {
		Object instance = new Object();
		// The static injectMembers hands back the instance it injected.
		assertSame(instance, MembersInjectors.injectMembers(MembersInjectors.noOpInjector(), instance));
		try {
			// Even the injector that does nothing must reject a null instance with
			// NullPointerException.
			MembersInjectors.noOpInjector().injectMembers(null);
			fail("null instance");
		} catch (NullPointerException expected) {
		}
		try {
			Preconditions.checkNotNull(null, "the message");
			fail("null reference");
		} catch (NullPointerException expected) {
			// The given message becomes the exception's message unchanged.
			assertEquals("the message", expected.getMessage());
		}
	}

	@Test
	public void generatedFactoriesInjectANewInstanceOnEachGet() {
		final List<Object> injected = new ArrayList<Object>();
		// Both injectors append what they receive to one list, which records the instances and
		// their order.
		MembersInjector<StreamingAdPlay.Factory> adPlayInjector = new MembersInjector<StreamingAdPlay.Factory>() {
			@Override
			public void injectMembers(StreamingAdPlay.Factory instance) {
				injected.add(instance);
			}
		};
		MembersInjector<ProtocolHttpGateway.PrepareLocalAdEventListener> listenerInjector =
				new MembersInjector<ProtocolHttpGateway.PrepareLocalAdEventListener>() {
					@Override
					public void injectMembers(ProtocolHttpGateway.PrepareLocalAdEventListener instance) {
						injected.add(instance);
					}
				};
		Factory<StreamingAdPlay.Factory> adPlays = StreamingAdPlay$Factory_Factory.create(adPlayInjector);
		Factory<ProtocolHttpGateway.PrepareLocalAdEventListener> listeners =
				ProtocolHttpGateway$PrepareLocalAdEventListener_Factory.create(listenerInjector);
		// Arguments are evaluated left to right, so the four gets run in this order, and injected
		// must list the same objects in the same order.
		List<Object> built = Arrays.<Object>asList(adPlays.get(), adPlays.get(), listeners.get(), listeners.get());
		assertEquals(built, injected);
		// There is no caching: each get builds a fresh instance.
		assertNotSame(built.get(0), built.get(1));
		assertNotSame(built.get(2), built.get(3));
	}
}
