/*
 * Fetches the video config and sends reward reports over blocking HTTP GETs, each on a new thread,
 * and hands the results to VideoManager on the main thread through mainHandler. requestVideoConfig
 * parses the JSON into a ConfigVideo, puts it into VideoManager's config map under configKey,
 * stores handle_type in settings and then broadcasts notice_config_action. sendRewardToServer
 * builds its URL from the stored domain and player_id and delivers one notifyResult per call. Both
 * callbacks call VideoManager.getInstance(null), so VideoManager's instance must already exist
 * when they run.
 */
package com.af.fw.exmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.af.fw.utils.LogUtil;
import com.af.fw.utils.ShareprefrenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the game's back end: loads the video config and reports rewards. The HTTP runs on a
 * background thread; results are handed to the main thread.
 */
public class ExManager {
	private static final String TAG = "ExManager";
	private static ExManager instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ExManager(Context context) {
		// Only the application context is kept, so this long-lived singleton holds no Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * It is synchronized so that two threads cannot create two instances, and once the instance
	 * exists the context argument of later calls is ignored.
	 */
	public static synchronized ExManager getInstance(Context context) {
		if (instance == null) {
			instance = new ExManager(context);
		}
		return instance;
	}

	/** The back end's base address, ending in '/'. */
	public String getDomain() {
		// This returns null when no domain has been stored.
		return ShareprefrenceUtil.newInstance(context).getString("domain");
	}

	/**
	 * Stores the config and its handle_type, then sends the config notice again so that the
	 * networks are set up. A failed request is only logged.
	 */
	public void requestVideoConfig(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure here, such as a non-200 status, a timeout, malformed JSON or a
					// missing key, goes to the catch, so nothing is stored or broadcast.
					JSONObject json = new JSONObject(get(url));
					final int handleType = json.getInt("handle_type");
					JSONArray zones = json.getJSONArray("array");
					String[] array = new String[zones.length()];
					for (int i = 0; i < array.length; i++) {
						array[i] = zones.getString(i);
					}
					JSONArray weights = json.getJSONArray("weights");
					List<VideoBin> bins = new ArrayList<VideoBin>();
					for (int i = 0; i < weights.length(); i++) {
						JSONObject weight = weights.getJSONObject(i);
						// Each weights entry needs int ad_type and weight values, or getInt throws
						// and the whole config is dropped.
						bins.add(new VideoBin(weight.getInt("ad_type"), weight.getInt("weight")));
					}
					final ConfigVideo config = new ConfigVideo(bins, array);
					// The map update, the settings write and the broadcast run on the main thread,
					// and only after all parsing has succeeded.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// VideoManager made the request, so its instance exists and the argument is ignored.
							VideoManager.getInstance(null).getConfigs().put(VideoManager.configKey, config);
							ShareprefrenceUtil.newInstance(context).putInt(handleType, "handle_type");
							// The notice goes out after the put, so its receiver already finds the
							// new config in the map.
							context.sendBroadcast(new Intent("notice_config_action"));
						}
					});
				} catch (Exception e) {
					LogUtil.info(TAG, "[requestVideoConfig] failed: " + e);
				}
			}
		}).start();
	}

	/**
	 * Reports a rewarded view of the network adType for the stored player; the answer, or code 2
	 * with the reason when the request fails, goes to VideoManager.notifyResult.
	 */
	public void sendRewardToServer(int adType) {
		// The URL is built on the caller's thread, so domain and player id are read at call time.
		// With domain D, player 7 and adType 4 it is D followed by
		// advideo_reward?player_id=7&ad_type=4.
		final String url = getDomain() + "advideo_reward?player_id=" + AppUtil.getPlayerId(context) + "&ad_type=" + adType;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				String message;
				try {
					JSONObject json = new JSONObject(get(url));
					code = json.getInt("code");
					// A missing message becomes the empty string.
					message = json.optString("message");
				} catch (Exception e) {
					// Code 2 marks any local failure, so each call still posts exactly one result.
					// A 404, for example, gives the message java.io.IOException: HTTP 404 from
					// followed by the URL.
					code = 2;
					message = e.toString();
				}
				LogUtil.info(TAG, "[sendRewardToServer] code=" + code + " message=" + message);
				// These are copied into finals for the inner Runnable because code and message are
				// assigned in two branches.
				final int resultCode = code;
				final String resultMessage = message;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						VideoManager.getInstance(null).notifyResult(resultCode, resultMessage);
					}
				});
			}
		}).start();
	}

	/**
	 * Performs a blocking GET with 10-second connect and read timeouts. Any status other than 200
	 * throws IOException, and the body is read in 4096-byte chunks and decoded as UTF-8 whatever
	 * the response declares.
	 */
	private static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// This runs on success and on every throw.
			connection.disconnect();
		}
	}
}
