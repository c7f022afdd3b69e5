// Stand-in for the Tapjoy SDK: only the members that VideoManager calls. Nothing goes over the
// network; connect succeeds and a placement's video plays to its end at once on the caller's thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	/** The currency that completed videos earn in the stand-in. */
	private static final String CURRENCY = "coins";
	static boolean connected;
	static TJVideoListener videoListener;
	static int balance;

	public static void connect(Context context, String sdkKey, Hashtable<String, Object> options, TJConnectListener listener) {
		connected = true;
		listener.onConnectSuccess();
	}

	public static void setUserID(String id) {
	}

	public static void setVideoListener(TJVideoListener listener) {
		videoListener = listener;
	}

	/**
	 * The listener is dropped here, so onEarnedCurrency never fires; the Tapjoy SDK calls it when
	 * it finds newly earned currency.
	 */
	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}
}
