// Stand-in for the Tapjoy SDK's TJConnectListener.
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
