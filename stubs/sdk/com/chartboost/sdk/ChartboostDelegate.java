// Stand-in for the Chartboost SDK's delegate: the callbacks that VideoManager implements.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * This is an interface here, whereas the Chartboost SDK makes it an abstract class.
 */
public interface ChartboostDelegate {
	void didCacheRewardedVideo(String location);

	void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);

	void didClickRewardedVideo(String location);

	void didCompleteRewardedVideo(String location, int reward);

	void didDismissRewardedVideo(String location);

	void didCloseRewardedVideo(String location);
}
