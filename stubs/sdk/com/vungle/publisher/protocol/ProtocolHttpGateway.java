// Stand-in for a Vungle SDK internal that the generated
// ProtocolHttpGateway$PrepareLocalAdEventListener_Factory builds.
package com.vungle.publisher.protocol;

public class ProtocolHttpGateway {
	public static class PrepareLocalAdEventListener {
	}
}
