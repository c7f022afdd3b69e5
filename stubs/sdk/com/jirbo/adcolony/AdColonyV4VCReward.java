// Stand-in for the AdColony SDK's V4VC reward. The stand-in only makes one for a completed view.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final String name;
	private final int amount;

	AdColonyV4VCReward(String name, int amount) {
		this.name = name;
		this.amount = amount;
	}

	/**
	 * Always true here; the AdColony SDK can report false.
	 */
	public boolean success() {
		return true;
	}

	public String name() {
		return name;
	}

	public int amount() {
		return amount;
	}
}
