/*
 * An immutable pair of an ad type and the weight that AppUtil.pickWeightedPlatform uses for it; a
 * weight of 0 is never picked.
 */
package com.af.fw.exmanager;

/**
 * One ad network of the video config and its weight in the pick.
 */
public class VideoBin {
	private final int adType;
	private final int weight;

	public VideoBin(int adType, int weight) {
		this.adType = adType;
		this.weight = weight;
	}

	public int getAdType() {
		return adType;
	}

	public int getWeight() {
		return weight;
	}
}
