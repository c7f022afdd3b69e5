/*
 * Reads and writes one private SharedPreferences file, which every newInstance wraps afresh, so
 * all instances see the same values. Writes use apply, so a later read sees the value at once
 * while the disk write happens in the background. The put methods take the value first and the key
 * second.
 */
package com.af.fw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings: the network ids, handle_type, and the game's domain and player_id.
 */
public class ShareprefrenceUtil {
	private static final String NAME = "af_fw_settings";
	private final SharedPreferences preferences;

	private ShareprefrenceUtil(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static ShareprefrenceUtil newInstance(Context context) {
		return new ShareprefrenceUtil(context);
	}

	/** -1 when the key is absent. */
	public int getInt(String key) {
		return preferences.getInt(key, -1);
	}

	/** null when the key is absent. */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public void putString(String value, String key) {
		preferences.edit().putString(key, value).apply();
	}

	public void putInt(int value, String key) {
		preferences.edit().putInt(key, value).apply();
	}
}
