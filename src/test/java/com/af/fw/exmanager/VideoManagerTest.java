/*
 * Robolectric tests that drive VideoManager end to end. BackendServer serves the temp JSON config
 * file and the reward endpoint on loopback, and the listener records every callback as a string in
 * events, so the tests compare whole sequences. Before each test, the statics are reset by
 * reflection, domain and player_id are set, and a VideoManager is bound to a fresh Activity. The
 * HTTP calls finish on ExManager's background threads, so tests step the main looper in waitFor
 * until the posted result arrives. The ad SDK calls complete synchronously, so most assertions
 * need no waiting. From the tests, ad types 1 to 5 are Chartboost, AdColony, Unity, Vungle and
 * Tapjoy.
 */
package com.af.fw.exmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.af.fw.interfaces.RewardedVideoListener;
import com.af.fw.utils.ShareprefrenceUtil;
import com.sun.net.httpserver.HttpServer;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives VideoManager as a game's Activity does, against the back-end stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
	/**
	 * This is the event a completed Unity view produces under handle_type 1: the reward name text
	 * and amount 0 come from VideoManager.
	 */
	private static final String UNITY_SUCCESS = "success:No specific reward information to return:0";
	/**
	 * This uses the same action that ExManager broadcasts after storing a config.
	 */
	private static final Intent NOTICE = new Intent("notice_config_action");
	private static HttpServer server;
	private static Path config;

	private final List<String> events = new ArrayList<String>();
	private final RewardedVideoListener listener = new RewardedVideoListener() {
		@Override
		public void hasVideo(boolean has) {
			events.add("hasVideo:" + has);
		}

		@Override
		public void rewardedVideoSuccess(String rewardName, int rewardAmount) {
			events.add("success:" + rewardName + ":" + rewardAmount);
		}

		@Override
		public void rewardedVideoFail(String message) {
			events.add("fail:" + message);
		}
	};
	private Activity activity;
	private VideoManager videoManager;

	@BeforeClass
	public static void startBackEnd() throws Exception {
		config = Files.createTempFile("advideo_config", ".json");
		// Port 0 lets the server take any free port, which setDomain reads back. startGame
		// rewrites the config file before each request.
		server = BackendServer.start(0, config);
	}

	@AfterClass
	public static void stopBackEnd() throws Exception {
		server.stop(0);
		Files.delete(config);
	}

	/** VideoManager and ExManager keep their instance and activity in statics; each test starts a new game. */
	@Before
	public void newGame() throws Exception {
		for (Field field : Arrays.asList(VideoManager.class.getDeclaredField("instance"),
				VideoManager.class.getDeclaredField("activity"), ExManager.class.getDeclaredField("instance"))) {
			field.setAccessible(true);
			// Passing null as the target sets a static field.
			field.set(null, null);
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The domain ends in '/', so the reward URL becomes the server root followed by
		// advideo_reward.
		setDomain("/");
		// A player id above 0 is accepted by the back end; tests that store "0" see the refusal.
		settings().putString("7", "player_id");
		videoManager = VideoManager.getInstance(activity);
		// This ensures every test starts with no loaded config.
		videoManager.getConfigs().clear();
		videoManager.setListener(listener);
	}

	private ShareprefrenceUtil settings() {
		return ShareprefrenceUtil.newInstance(activity);
	}

	private void setDomain(String path) {
		settings().putString("http://127.0.0.1:" + server.getAddress().getPort() + path, "domain");
	}

	private static HashMap<String, String> ids() {
		HashMap<String, String> ids = new HashMap<String, String>();
		for (String key : new String[] {"CBS_ID", "CBS_KEY", "ADC_ID", "ADC_KEY", "UNITY_ID", "VUNGL_ID", "TAPJOY_KEY"}) {
			// Each id's value is its key in lower case, which the saveIds test checks.
			ids.put(key, key.toLowerCase());
		}
		return ids;
	}

	/** The game's calls up to the networks' setup, with a back end that serves these ad types and weights. */
	private void startGame(int handleType, int... typesAndWeights) throws Exception {
		// Builds the weights JSON from type and weight pairs. For example, startGame(2, 3, 20, 4,
		// 15) serves handle_type 2 with weights
		// [{"ad_type":3,"weight":20},{"ad_type":4,"weight":15}]. An odd count makes
		// typesAndWeights[i + 1] throw.
		StringBuilder weights = new StringBuilder();
		for (int i = 0; i < typesAndWeights.length; i += 2) {
			weights.append(i == 0 ? "" : ",").append("{\"ad_type\":").append(typesAndWeights[i])
					.append(",\"weight\":").append(typesAndWeights[i + 1]).append('}');
		}
		Files.write(config, ("{\"handle_type\":" + handleType + ",\"array\":[\"zone1\"],\"weights\":[" + weights + "]}")
				.getBytes(StandardCharsets.UTF_8));
		videoManager.saveIds(ids());
		// With no config stored, this notice makes VideoManager request one from the back end.
		activity.sendBroadcast(NOTICE);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return videoManager.getConfigs().containsKey(VideoManager.configKey);
			}
		});
		// One more idle runs the second notice that ExManager posted with the config, so the
		// networks are set up before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, as the background HTTP answers. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms for up to 10 seconds, and idles the main looper first so that posted
		// results have run before each check.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	private void waitForEvents(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.size() >= count;
			}
		});
	}

	private void loadAndShow() {
		videoManager.loadRewardedVideo();
		videoManager.showRewardedVideo();
	}

	@Test
	public void saveIdsStoresTheIdsAndRegistersTheConfigReceiver() {
		videoManager.saveIds(ids());
		for (String key : ids().keySet()) {
			assertEquals(key.toLowerCase(), settings().getString(key));
		}
		assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(NOTICE));
	}

	@Test
	public void aNoticeWithoutConfigLoadsItFromTheBackEnd() throws Exception {
		startGame(2, 3, 20, 4, 15);
		ConfigVideo loaded = videoManager.getConfigs().get(VideoManager.configKey);
		assertArrayEquals(new String[] {"zone1"}, loaded.getArray());
		assertEquals(2, loaded.getWeightList().size());
		assertEquals(4, loaded.getWeightList().get(1).getAdType());
		assertEquals(15, loaded.getWeightList().get(1).getWeight());
		assertEquals(2, settings().getInt("handle_type"));
	}

	@Test
	public void theLoadedConfigSetsUpEveryNetworkOnlyForAPlayer() throws Exception {
		// Every ad type with weight 1 makes VideoManager set up all the networks.
		startGame(1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 1);
		assertTrue(videoManager.isAdColonyReady() && videoManager.isUnityReady() && videoManager.isVungleReady()
				&& videoManager.isTapjoyReady());

		videoManager.onDestroy();
		newGame();
		// This is set after newGame, because newGame stores player 7 again.
		settings().putString("0", "player_id");
		// AdColony and Tapjoy are listed again, but with player 0 they must not become ready.
		startGame(1, 2, 1, 5, 1);
		assertFalse(videoManager.isAdColonyReady() || videoManager.isTapjoyReady());
	}

	@Test
	public void loadAnswersFromTheReadyNetworksAndAsksTheOthersToCache() throws Exception {
		startGame(1, 1, 1);
		// The first load finds Chartboost uncached and asks it to cache. Caching completes at
		// once, so the second load answers true.
		videoManager.loadRewardedVideo();
		videoManager.loadRewardedVideo();
		assertEquals(Arrays.asList("hasVideo:false", "hasVideo:true"), events);
	}

	@Test
	public void showPlaysAReadyNetworkAndReportsItsReward() throws Exception {
		startGame(1, 2, 1);
		loadAndShow();
		// The AdColony reward is named after the first zone, zone1, with amount 1.
		assertEquals(Arrays.asList("hasVideo:true", "success:zone1:1"), events);
		videoManager.showRewardedVideo();
		assertEquals("each show needs a new load", 2, events.size());
	}

	@Test
	public void handleTypeDecidesHowACompletedViewIsReported() throws Exception {
		startGame(1, 3, 1);
		loadAndShow();
		assertEquals(UNITY_SUCCESS, events.get(1));
		// With handle_type 2 the completed view is reported to the back end, and its answer
		// arrives asynchronously as success:null:0, hence the wait for 4 events.
		settings().putInt(2, "handle_type");
		loadAndShow();
		waitForEvents(4);
		assertEquals("success:null:0", events.get(3));
		// handle_type 3 turns the same completed view into a fail.
		settings().putInt(3, "handle_type");
		loadAndShow();
		assertEquals("fail:IUnityAds Play failed", events.get(5));
	}

	@Test
	public void chartboostReportsSuccessForAnyOtherHandleType() throws Exception {
		// handle_type 7 has no special case. The first load only caches, so success lands at index
		// 2, after hasVideo:false and hasVideo:true.
		startGame(7, 1, 1);
		videoManager.loadRewardedVideo();
		loadAndShow();
		assertEquals("success:Achievements:1", events.get(2));
	}

	@Test
	public void aSkippedOrPartialViewFails() {
		// These call the listeners directly, with no config needed. Unity reports a skipped view,
		// and Vungle reports an incomplete view of 3000 of 15000 ms.
		videoManager.unityAdsListener.onShow();
		videoManager.unityAdsListener.onVideoCompleted("item", true);
		videoManager.unityAdsListener.onHide();
		videoManager.vungleListener.onVideoView(false, 3000, 15000);
		assertEquals(Arrays.asList("fail:IUnityAds Play failed", "fail:Vungle Play failed"), events);
	}

	@Test
	public void aRewardThatTheBackEndRefusesOrCannotTakeFails() throws Exception {
		startGame(2, 4, 1);
		// This is set after setup, so only the reward request carries player 0, and the back end's
		// refusal message becomes the fail text.
		settings().putString("0", "player_id");
		loadAndShow();
		waitForEvents(2);
		assertEquals("fail:player_id must be a number above 0", events.get(1));
		// The back end does not serve this path, so the reward GET gets a 404 and ExManager
		// reports code 2 with the IOException text.
		setDomain("/missing/");
		loadAndShow();
		waitForEvents(4);
		assertTrue(events.get(3), events.get(3).startsWith("fail:java.io.IOException: HTTP 404"));
	}

	@Test
	public void aFailedConfigRequestBroadcastsNothing() throws Exception {
		// The config request gets a 404. ExManager only logs it, so the test waits for that log
		// line.
		setDomain("/missing/");
		videoManager.saveIds(ids());
		activity.sendBroadcast(NOTICE);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ShadowLog.getLogsForTag("ExManager").isEmpty();
			}
		});
		assertTrue(videoManager.getConfigs().isEmpty());
		// Only the test's own notice was broadcast; ExManager sent none.
		assertEquals(Collections.singletonList(NOTICE.getAction()), actions(shadowOf(activity.getApplication()).getBroadcastIntents()));
	}

	@Test
	public void noConfigMeansNoVideo() {
		videoManager.loadRewardedVideo();
		assertEquals(Collections.singletonList("hasVideo:false"), events);
	}

	@Test
	public void onlyNetworksReadyAtLoadArePicked() throws Exception {
		// Chartboost has weight 1000 but is not cached at the first load, so only Unity is ready
		// and it is picked.
		startGame(1, 1, 1000, 3, 1);
		loadAndShow();
		assertEquals(Arrays.asList("hasVideo:true", UNITY_SUCCESS), events);
	}

	@Test
	public void aNetworkWithoutWeightIsNeverPicked() {
		// The total is 2, so draws are 0 or 1. The zero-weight bin leaves the remainder unchanged
		// and the second bin takes it below zero, so all 50 draws give 3.
		List<VideoBin> bins = Arrays.asList(new VideoBin(1, 0), new VideoBin(3, 2));
		for (int i = 0; i < 50; i++) {
			assertEquals(3, AppUtil.pickWeightedPlatform(bins));
		}
	}

	@Test
	public void lifecycleCallsPassOnAndDestroyUnregisters() throws Exception {
		startGame(1, 4, 1);
		videoManager.onStart();
		videoManager.onResume2();
		videoManager.onPause2();
		videoManager.onStop();
		// Chartboost's onBackPressed here always returns false.
		assertFalse(videoManager.onBackPressed());
		videoManager.onDestroy();
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(NOTICE));
		// A Vungle play after onDestroy must produce no event.
		VunglePub.getInstance().playAd(new AdConfig());
		assertTrue(events.isEmpty());
	}

	private static List<String> actions(List<Intent> intents) {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : intents) {
			actions.add(intent.getAction());
		}
		return actions;
	}
}
