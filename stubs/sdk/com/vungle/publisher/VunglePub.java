// Stand-in for the Vungle SDK: only the members that VideoManager calls. No ads are fetched; once
// initialized, an ad plays to its end at once on the caller's thread.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
	/** Length of the stand-in's video. */
	private static final int VIDEO_MILLIS = 15000;
	private static final VunglePub instance = new VunglePub();
	private final AdConfig globalAdConfig = new AdConfig();
	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private boolean initialized;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		initialized = true;
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void clearEventListeners() {
		listeners.clear();
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public boolean isAdPlayable() {
		return initialized;
	}

	/**
	 * Ignores the config and reports every view as complete at a fixed length, while the real SDK
	 * plays a downloaded ad and reports the time actually watched.
	 */
	public void playAd(AdConfig config) {
		for (EventListener listener : new ArrayList<EventListener>(listeners)) {
			if (!initialized) {
				listener.onAdUnavailable("not initialized");
				continue;
			}
			listener.onAdStart();
			listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
			listener.onAdEnd(false);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
