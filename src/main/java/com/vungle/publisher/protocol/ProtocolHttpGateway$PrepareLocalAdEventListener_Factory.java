/*
 * Supplies ProtocolHttpGateway.PrepareLocalAdEventListener instances, each freshly constructed on
 * every get() and passed with the stored members injector to MembersInjectors.injectMembers, whose
 * result is returned; create() is a static shortcut for the constructor.
 */
package com.vungle.publisher.protocol;

import com.af.fw.exmanager.Factory;
import com.af.fw.exmanager.MembersInjectors;

import dagger.MembersInjector;

public final class ProtocolHttpGateway$PrepareLocalAdEventListener_Factory implements Factory<ProtocolHttpGateway.PrepareLocalAdEventListener> {
  private final MembersInjector<ProtocolHttpGateway.PrepareLocalAdEventListener> membersInjector;  

  public ProtocolHttpGateway$PrepareLocalAdEventListener_Factory(MembersInjector<ProtocolHttpGateway.PrepareLocalAdEventListener> membersInjector) {  
    // The null check runs only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public final ProtocolHttpGateway.PrepareLocalAdEventListener get() {  
    // No instance is cached, so two get() calls yield two listeners.
    return MembersInjectors.injectMembers(membersInjector, new ProtocolHttpGateway.PrepareLocalAdEventListener());
  }
  
  public static Factory<ProtocolHttpGateway.PrepareLocalAdEventListener> create(MembersInjector<ProtocolHttpGateway.PrepareLocalAdEventListener> membersInjector) {  
    return new ProtocolHttpGateway$PrepareLocalAdEventListener_Factory(membersInjector);
  }  
}
