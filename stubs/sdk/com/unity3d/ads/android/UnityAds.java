// Stand-in for the Unity Ads SDK: only the members that VideoManager calls. No ads are fetched; once
// initialized, a video plays to its end at once on the caller's thread.
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.Map;

/**
 * Ignores the activity and game ID at init, which the real SDK uses to fetch that game's ads.
 */
public class UnityAds {
	/** The reward item that a completed video is reported for. */
	private static final String REWARD_ITEM_KEY = "default";
	private static boolean initialized;
	private static IUnityAdsListener listener;

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		initialized = true;
	}

	public static boolean canShow() {
		return initialized;
	}

	public static void show(Map<String, Object> options) {
		if (canShow()) {
			listener.onShow();
			listener.onVideoStarted();
			listener.onVideoCompleted(REWARD_ITEM_KEY, false);
			listener.onHide();
		}
	}

	public static void changeActivity(Activity activity) {
	}
}
