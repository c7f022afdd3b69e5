/*
 * Holds one parsed video config as ExManager builds it: the VideoBin list that
 * AppUtil.pickWeightedPlatform draws from, and the zone strings; the getters return the stored
 * list and array themselves.
 */
package com.af.fw.exmanager;

import java.util.List;

/**
 * The video config from the back end: the weighted networks and the zone list.
 */
public class ConfigVideo {
	private final List<VideoBin> weightList;
	private final String[] array;

	public ConfigVideo(List<VideoBin> weightList, String[] array) {
		this.weightList = weightList;
		this.array = array;
	}

	public List<VideoBin> getWeightList() {
		return weightList;
	}

	public String[] getArray() {
		return array;
	}
}
