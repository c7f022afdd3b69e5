// Stand-in for the AdColony SDK's rewarded (V4VC) ad. It can be shown once, after AdColony.configure.
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
	/** The stand-in grants this amount for each completed video. */
	private static final int REWARD = 1;
	private AdColonyAdListener listener;

	public AdColonyV4VCAd withListener(AdColonyAdListener adListener) {
		listener = adListener;
		return this;
	}

	/**
	 * No dialog is shown here; the AdColony SDK asks the user to confirm before the video.
	 */
	public AdColonyV4VCAd withConfirmationDialog() {
		return this;
	}

	public AdColonyV4VCAd withResultsDialog() {
		return this;
	}

	public boolean isReady() {
		return AdColony.configured && !shown;
	}

	public int getAvailableViews() {
		return isReady() ? 1 : 0;
	}

	/** Plays the ad and rewards every V4VC listener; an ad that is not ready finishes unshown. */
	public void show() {
		if (isReady()) {
			if (listener != null) {
				listener.onAdColonyAdStarted(this);
			}
			shown = true;
			for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners) {
				v4vcListener.onAdColonyV4VCReward(new AdColonyV4VCReward(AdColony.zone, REWARD));
			}
		}
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
