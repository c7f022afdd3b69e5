/*
 * Callbacks to the game: hasVideo answers each load, and a shown video ends in either
 * rewardedVideoSuccess or rewardedVideoFail.
 */
package com.af.fw.interfaces;

/**
 * Implemented by the game to learn whether a rewarded video can be shown and how a shown one ended.
 */
public interface RewardedVideoListener {
	void hasVideo(boolean has);

	void rewardedVideoSuccess(String rewardName, int rewardAmount);

	void rewardedVideoFail(String message);
}
