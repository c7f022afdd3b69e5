// Stand-in for the Vungle SDK's ad settings; the stand-in plays every ad alike, so they are not kept.
package com.vungle.publisher;

public class AdConfig {
	public void setIncentivizedUserId(String userId) {
	}

	public void setIncentivized(boolean isIncentivized) {
	}
}
