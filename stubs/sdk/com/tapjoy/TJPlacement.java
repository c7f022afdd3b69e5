// Stand-in for the Tapjoy SDK's placement: content is available once requested after the connect,
// and showing it uses it up.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	private final TJPlacementListener listener;
	private boolean contentAvailable;

	/**
	 * The name is ignored here; the Tapjoy SDK requests that named placement's content.
	 */
	public TJPlacement(Context context, String placementName, TJPlacementListener placementListener) {
		listener = placementListener;
	}

	public void requestContent() {
		if (Tapjoy.connected) {
			contentAvailable = true;
			listener.onRequestSuccess(this);
			listener.onContentReady(this);
		}
	}

	public boolean isContentAvailable() {
		return contentAvailable;
	}

	public void showContent() {
		if (!contentAvailable) {
			return;
		}
		contentAvailable = false;
		listener.onContentShow(this);
		if (Tapjoy.videoListener != null) {
			Tapjoy.videoListener.onVideoStart();
			Tapjoy.balance++;
			Tapjoy.videoListener.onVideoComplete();
		}
		listener.onContentDismiss(this);
	}
}
