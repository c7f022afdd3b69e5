// Stand-in for the AdColony SDK: only the members that VideoManager calls. No ads are fetched; once
// configured, an AdColonyV4VCAd plays at once on the caller's thread.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	static boolean configured;
	/** The first zone passed to configure; rewards are named after it. */
	static String zone;
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	private static String customId;

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		configured = true;
		zone = zoneIds.length > 0 ? zoneIds[0] : null;
	}

	public static void setCustomID(String id) {
		customId = id;
	}

	public static String getCustomID() {
		return customId;
	}

	/**
	 * The listener is dropped here, so availability changes are never reported, unlike in the
	 * AdColony SDK.
	 */
	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
