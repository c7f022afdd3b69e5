/*
 * Static helpers that read the stored player id, read this app's version name from the package
 * manager, and draw an ad type from a config's VideoBin list with chances in proportion to the
 * weights.
 */
package com.af.fw.exmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.af.fw.utils.ShareprefrenceUtil;

import java.util.List;
import java.util.Random;

public class AppUtil {
	private static final Random RANDOM = new Random();

	/** The player_id that the game stored, 0 when none. */
	public static long getPlayerId(Context context) {
		String playerId = ShareprefrenceUtil.newInstance(context).getString("player_id");
		// An absent key gives 0, while a stored value that is not a decimal number makes
		// Long.parseLong throw NumberFormatException.
		return playerId == null ? 0 : Long.parseLong(playerId);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Picks one bin at random, each with a chance in proportion to its weight, and returns its ad
	 * type; 0 when no bin has weight.
	 */
	public static int pickWeightedPlatform(List<VideoBin> bins) {
		int total = 0;
		for (VideoBin bin : bins) {
			total += bin.getWeight();
		}
		// The draw lies in [0, total), and the loop subtracts weights until the remainder drops
		// below zero. With weights 20 and 15 the total is 35, and a draw of 22 leaves 2 after the
		// first bin and -13 after the second, so the second bin wins. A zero weight never turns
		// the remainder negative.
		int remaining = total > 0 ? RANDOM.nextInt(total) : 0;
		for (VideoBin bin : bins) {
			remaining -= bin.getWeight();
			if (remaining < 0) {
				return bin.getAdType();
			}
		}
		return 0;
	}
}
