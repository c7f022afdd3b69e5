// Stand-in for the AdColony SDK's ad: how its last attempt ended.
package com.jirbo.adcolony;

public class AdColonyAd {
	boolean shown;

	public boolean shown() {
		return shown;
	}

	public boolean notShown() {
		return !shown;
	}

	/**
	 * Never true here; the AdColony SDK reports a canceled ad.
	 */
	public boolean canceled() {
		return false;
	}

	public boolean noFill() {
		return !shown;
	}

	public boolean skipped() {
		return false;
	}
}
