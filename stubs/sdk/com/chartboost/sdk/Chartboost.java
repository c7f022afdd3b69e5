// Stand-in for the Chartboost SDK: only the members that VideoManager calls. No ads are fetched or
// played; a cached video is "shown" at once and completes on the caller's thread.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	/** The stand-in grants this amount for each completed video. */
	private static final int REWARD = 1;
	private static boolean started;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();

	/** Starts a new session, with nothing cached. */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		started = true;
		cached.clear();
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void setCustomId(String customId) {
	}

	/**
	 * Caching is instant here and needs no network; the Chartboost SDK fetches in the background
	 * and calls didCacheRewardedVideo later.
	 */
	public static void cacheRewardedVideo(String location) {
		if (started) {
			cached.add(location);
			if (delegate != null) {
				delegate.didCacheRewardedVideo(location);
			}
		}
	}

	public static boolean hasRewardedVideo(String location) {
		return cached.contains(location);
	}

	/** Shows a cached video, which uses it up; without one nothing is shown. */
	public static void showRewardedVideo(String location) {
		if (cached.remove(location) && delegate != null) {
			delegate.didCompleteRewardedVideo(location, REWARD);
		}
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** No ad is ever on screen, so the back press is never taken. */
	public static boolean onBackPressed() {
		return false;
	}
}
