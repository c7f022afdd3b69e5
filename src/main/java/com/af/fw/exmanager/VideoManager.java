/*
 * Drives rewarded video ads from Chartboost, AdColony, Unity Ads, Vungle and Tapjoy, numbered 1 to
 * 5 as ad types, through one process-wide instance bound to a static Activity. saveIds stores the
 * network ids and registers a receiver; a "notice_config_action" broadcast then leads to setup,
 * which starts each network named in the config's weight list once a player id exists.
 * loadRewardedVideo collects the networks that are ready into playableList and reports the result
 * through the listener, and showRewardedVideo picks one by weight and plays it. Each network's
 * callbacks turn a finished video into rewardedVideoSuccess, a server reward request or
 * rewardedVideoFail, depending on the stored handle_type.
 */
package com.af.fw.exmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.af.fw.interfaces.RewardedVideoListener;
import com.af.fw.utils.LogUtil;
import com.af.fw.utils.ShareprefrenceUtil;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * VideoAgentManager
 * 
 */
public class VideoManager {
	
	/**
	 * Published through a volatile write in getInstance, so the unsynchronized first read sees a
	 * fully built object.
	 */
	private static volatile VideoManager instance;

	/**
	 * Double-checked lazy creation: the lock is taken only while no instance has been seen.
	 * activity is assigned only on such calls, so once the instance exists, a later call with a
	 * different Activity leaves the static activity unchanged.
	 */
	public static VideoManager getInstance(Activity av) {
		VideoManager in = instance;
		if (in == null) {
			synchronized ("VideoManager") {
				activity=av;
				in =instance;
				if (in == null) {
					in = new VideoManager();
					instance = in;
				}
			}
		}
		return in;
	}
	
	 // for chartboost
	ChartboostDelegate chartboostDelegate = new ChartboostDelegate()
	{
		// Stores location and reward for notifyResult, then branches on handle_type: 1 or -1
		// reports success at once, 2 asks ExManager to send reward code 1 (Chartboost's ad type)
		// to the server, and any other value also reports success. Nothing happens without a
		// listener.
		@Override
		public void didCompleteRewardedVideo(String location, int reward)
		{
			if(listener!=null){
				rewardName=location;
				rewardAmount=reward;
				int handleType= ShareprefrenceUtil.newInstance(activity).getInt("handle_type");
				if(handleType==1||handleType==-1){
					listener.rewardedVideoSuccess(location,rewardAmount);				
				}else if(handleType==2){
					ExManager.getInstance(activity).sendRewardToServer(1);
				}else{
					listener.rewardedVideoSuccess(location,rewardAmount);
				}
				LogUtil.info(TAG,String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location==null?"null":location,rewardAmount));
			}
		}

		@Override
		public void didCacheRewardedVideo(String location)
		{
			LogUtil.info(TAG,String.format("DID CACHE REWARDED VIDEO: '%s'", location==null?"null":location));
		}

		@Override
		public void didFailToLoadRewardedVideo(final String location, CBError.CBImpressionError error)
		{
			LogUtil.info(TAG,String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location==null?"null":location, error.name()));
		}

		@Override
		public void didClickRewardedVideo(final String location)
		{
			LogUtil.info(TAG,String.format("DID CLICK REWARDED VIDEO '%s'", location==null?"null":location));
		}

		// Dismiss and close each call rewardedVideoFail, whether or not didCompleteRewardedVideo
		// ran for the same video.
		@Override
		public void didDismissRewardedVideo(final String location)
		{
			LogUtil.info(TAG,String.format("DID DISMISS REWARDED VIDEO '%s'", location==null?"null":location));
			if(listener!=null){
				listener.rewardedVideoFail(location);					
			}
			
		}

		@Override
		public void didCloseRewardedVideo(final String location)
		{
			LogUtil.info(TAG,String.format("DID CLOSE REWARDED VIDEO '%s'", location==null?"null":location));
			if(listener!=null){
				listener.rewardedVideoFail(location);					
			}
		}
	};
	 // for  adcolony
	AdColonyV4VCListener adColonyRewardListener = new AdColonyV4VCListener()
			{
				// Does not read handle_type: with a listener set, a successful reward reports
				// success with the network's amount and name, and an unsuccessful one reports
				// failure; the logged handleType is the literal 0.
				@Override
				public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
				{
					if(listener!=null){
						if(reward.success()){
							rewardAmount=reward.amount();							
							rewardName=reward.name();							
							listener.rewardedVideoSuccess(rewardName,rewardAmount);				
						}else{
							listener.rewardedVideoFail("callback url to Server is not configured");				
						}
						LogUtil.info(TAG,"[onAdColonyV4VCReward]"+ AdColony.getCustomID() +"[handleType]=="+0+"[reward.success()]=="+reward.success());
					}
				}
			};
	 // for  adcolony
	AdColonyAdAvailabilityListener adColonyAvailabilityListener = new AdColonyAdAvailabilityListener()
	{
		@Override
		public void onAdColonyAdAvailabilityChange(boolean available, String zone_id)
		{
			LogUtil.info(TAG,"[onAdColonyAdAvailabilityChange]"+available+"[zone_id]=="+zone_id);
		}
	};
	
	/**
	 * Created in initNetworks and recreated by collectPlayable while not ready; isAdColonyReady
	 * checks it and showRewardedVideo plays it.
	 */
	private AdColonyV4VCAd adColonyAd;
     AdColonyAdListener adColonyAdListener = new AdColonyAdListener(){
		@Override
		public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
			LogUtil.info(TAG,"[onAdColonyAdAttemptFinished]"+ ad.shown()+"=="+ad.notShown()
					 +"=="+ad.canceled()+"=="+ad.noFill() +"=="+ad.skipped());
			// A finished attempt that was not shown counts as a failure; a shown ad leaves the
			// outcome to adColonyRewardListener.
			if(!ad.shown()&&listener!=null){
				listener.rewardedVideoFail("AdColonyAd Play failed");			 					
			}
		}
		@Override
		public void onAdColonyAdStarted(AdColonyAd ad) {
			LogUtil.info(TAG,"[onAdColonyAdStarted]"+ ad.shown()+"=="+ad.notShown()
					 +"=="+ad.canceled()+"=="+ad.noFill() +"=="+ad.skipped());
		}
	 };

	IUnityAdsListener unityAdsListener=new IUnityAdsListener(){
		// Set only by a non-skipped onVideoCompleted and cleared by onShow, so onHide knows
		// whether the video just shown was watched through.
		boolean videoCompleted=false;
		@Override
		public void onFetchCompleted() {
			LogUtil.info(TAG,"[onFetchCompleted]");
		}
		@Override
		public void onFetchFailed() {
			LogUtil.info(TAG,"[onFetchFailed]");			
		}
		@Override
		public void onHide() {
			LogUtil.info(TAG,"[onHide]");
			if(listener!=null){
				// Same handle_type branches as Chartboost but with server code 3; a value other
				// than 1, -1 or 2 reports failure here, unlike Chartboost.
				if(videoCompleted){
					int handleType= ShareprefrenceUtil.newInstance(activity).getInt("handle_type");
					if(handleType==1||handleType==-1){
						listener.rewardedVideoSuccess("No specific reward information to return",0);				
					}else if(handleType==2){
						ExManager.getInstance(activity).sendRewardToServer(3);
					}else{
						listener.rewardedVideoFail("IUnityAds Play failed");
					}
				}else{
					listener.rewardedVideoFail("IUnityAds Play failed");			 					
				}
			}
		}
		@Override
		public void onShow() {
			LogUtil.info(TAG,"[onShow]");
			videoCompleted=false;
		}
		@Override
		public void onVideoCompleted(String rewardItemKey, boolean skips) {
			LogUtil.info(TAG,"[onVideoCompleted]"+ "rewardItemKey==="+rewardItemKey+"[skipped]=="+skips);
			if(!skips){
				videoCompleted=true;
			}
		}
		@Override
		public void onVideoStarted() {
			LogUtil.info(TAG,"[onVideoStarted]");			
		}};

	 // for  vungle
	EventListener vungleListener = new EventListener() {
	        @Override
	        public void onAdEnd(boolean wasCallToActionClicked) {
	        	LogUtil.info(TAG,"[onAdEnd()]"+wasCallToActionClicked);
	        }
	        @Override
	        public void onAdStart() {
	        	LogUtil.info(TAG,"[onAdStart()]");
	        }
	        @Override
	        public void onAdUnavailable(String reason) {
	        	LogUtil.info(TAG,"[onAdUnavailable()]"+reason);
	        }
	        @Override
	        public void onAdPlayableChanged(boolean isAdPlayable) {
	        	LogUtil.info(TAG,"[onAdPlayableChanged()]"+isAdPlayable);
	        }
	        @Override
	        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
	        	LogUtil.info(TAG,"[onVideoView()]"+"--isCompletedView=="
	        	+isCompletedView+"[watchedMillis]=="+watchedMillis+"[videoDurationMillis]=="+videoDurationMillis);
	        	// Completion comes from isCompletedView; for example handle_type 2 with a full
	        	// view sends server code 4, while a partial view reports failure.
	        	if(listener!=null){
					if(isCompletedView){
						int handleType= ShareprefrenceUtil.newInstance(activity).getInt("handle_type");
						if(handleType==1||handleType==-1){
							listener.rewardedVideoSuccess("No specific reward information to return",0);				
						}else if(handleType==2){
							ExManager.getInstance(activity).sendRewardToServer(4);
						}else{
							listener.rewardedVideoFail("Vungle Play failed");
						}
					}else{
						listener.rewardedVideoFail("Vungle Play failed");			 					
					}
				}
	        }
	    };

		/**
		 * Built in initNetworks and reused by collectPlayable's reconnect; null if Tapjoy was
		 * never started there.
		 */
		private Hashtable<String, Object> tapjoyOptions;
		 // for  tapjoy
		TJConnectListener tapjoyConnectListener=new TJConnectListener(){
			@Override
			public void onConnectFailure() { } 
			@Override
			public void onConnectSuccess() {
		        tapjoyPlacement = new TJPlacement(activity, "video_unit", tapjoyPlacementListener);
		        tapjoyPlacement.requestContent();
		        
		        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
				    @Override
				    public void onEarnedCurrency(String currencyName, int amount) {
				        LogUtil.info(TAG,"[onEarnedCurrency()]"+currencyName+"[amount]"+amount);
				    }
				});

				Tapjoy.setVideoListener(new TJVideoListener(){
					@Override
					public void onVideoStart(){
						LogUtil.info(TAG,"video has started");
					}
					@Override
					public void onVideoError(int statusCode){
						LogUtil.info(TAG,"there was an error with the video: "+statusCode);
					    if(listener!=null){
							listener.rewardedVideoFail("Tapjoy play is failure" + statusCode);							
					    }
					}
					@Override
					public void onVideoComplete(){
						LogUtil.info(TAG,"video has completed");
						// The balance listener ignores its responses; the reward decision below
						// uses handle_type, with server code 5.
						Tapjoy.getCurrencyBalance(currencyBalanceListener);
					    if(listener!=null){
							int handleType= ShareprefrenceUtil.newInstance(activity).getInt("handle_type");
							if(handleType==1||handleType==-1){
								listener.rewardedVideoSuccess("No specific reward information to return ",0);				
							}else if(handleType==2){
								ExManager.getInstance(activity).sendRewardToServer(5);
							}else{
								listener.rewardedVideoFail("Tapjoy Play failed");
							}
						}
					}
				});
				
			}
		};
		TJGetCurrencyBalanceListener currencyBalanceListener=new TJGetCurrencyBalanceListener(){
			public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
			}
			public void onGetCurrencyBalanceResponseFailure(String error) {}
		};
		 // for  tapjoy
		private TJPlacement tapjoyPlacement;
		TJPlacementListener tapjoyPlacementListener=new TJPlacementListener() {
		    @Override
		    public void onRequestSuccess(TJPlacement placement)
		    {
		    }
		    @Override
		    public void onRequestFailure(TJPlacement placement, TJError error)
		    {
		    }
		    @Override
		    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
		    {       
		    }
		    @Override
		    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
		    {
		    }
		    @Override
		    public void onContentReady(TJPlacement placement)
		    {   
		    }
		    @Override
		    public void onContentShow(final TJPlacement placement)
		    {
		    }
		    @Override
		    public void onContentDismiss(final TJPlacement placement)
		    {
		    }
		};
		
		
		/**
		 * Rebuilt by each collectPlayable and set to null after a show, so every showRewardedVideo
		 * needs a preceding loadRewardedVideo.
		 */
		private List<VideoBin> playableList;
		/**
		 * Static, so a config stored by any instance is shared; getPlayableList and ConfigReceiver
		 * both read the entry at configKey.
		 */
		private static HashMap<String, ConfigVideo> configs = new HashMap<String, ConfigVideo>();
		private RewardedVideoListener listener;
		/**
		 * key of the video config in configs
		 */
		public static String configKey = "config";
		/**
		 * Static and set in getInstance; every network call and ShareprefrenceUtil lookup here
		 * uses it.
		 */
		private static Activity activity;
		/**
		 * Filled by the Chartboost and AdColony reward callbacks; notifyResult passes both on for
		 * result code 1.
		 */
		private int rewardAmount;
		private String rewardName;
		
		private VunglePub vunglePub ;
		private HashMap<String, Object> unityOptions;
		private static String TAG="VideoManager";

		private ConfigReceiver configReceiver;
		
		public HashMap<String, ConfigVideo> getConfigs() {
			return configs;
		}
		
		/**
		 * Registers the config receiver first, even when map is null. Each of the seven id values
		 * is handed to ShareprefrenceUtil together with its key name, and initNetworks and
		 * collectPlayable read them back by those names.
		 */
		public void saveIds(HashMap<String, String> map){
			registerReceiver();
			
			LogUtil.info(TAG,"[onCreate]"+"---map=="+map);
			if(map!=null){
				ShareprefrenceUtil.newInstance(activity).putString(map.get("CBS_ID"),"CBS_ID");
				ShareprefrenceUtil.newInstance(activity).putString(map.get("CBS_KEY"),"CBS_KEY");
				
				ShareprefrenceUtil.newInstance(activity).putString(map.get("ADC_ID"),"ADC_ID");
				ShareprefrenceUtil.newInstance(activity).putString(map.get("ADC_KEY"),"ADC_KEY");
				
				ShareprefrenceUtil.newInstance(activity).putString(map.get("UNITY_ID"),"UNITY_ID");
				ShareprefrenceUtil.newInstance(activity).putString(map.get("VUNGL_ID"),"VUNGL_ID");
				ShareprefrenceUtil.newInstance(activity).putString(map.get("TAPJOY_KEY"),"TAPJOY_KEY");
			}
		}
		
		/**
		 * Networks start only for a positive player id; for 0 or below nothing is initialised and
		 * no callbacks are wired.
		 */
		public void setup(String[] channelOfArr) {

			long playerId = AppUtil.getPlayerId(activity);
			if(playerId>0){
				LogUtil.info(TAG,"[onCreate]"+"---playerId=="+playerId);
				initNetworks(playerId,channelOfArr);
			}
		}
		

		/**
		 * Walks the config's weight list and starts each listed network by ad type; types outside
		 * 1 to 5 are ignored and a type listed twice is started twice.
		 */
		private void initNetworks(long playerId,String[] channelOfArr) {
			List<VideoBin> vList =  getPlayableList();
			if(vList!=null){
				for(VideoBin vb : vList){
					int keyType=vb.getAdType();
					if(keyType==1){
						Chartboost.setCustomId(playerId+"");	
						Chartboost.startWithAppId(activity, ShareprefrenceUtil.newInstance(activity).getString("CBS_ID"), ShareprefrenceUtil.newInstance(activity).getString("CBS_KEY"));
						Chartboost.setDelegate(chartboostDelegate);
						Chartboost.onCreate(activity);
					}else if(keyType == 2){
						AdColony.setCustomID(playerId+"");
						String applicationOptions = "version:" + AppUtil.getAppVersionName(activity) + ",store:"
								+ "google";
						// A non-empty channelOfArr is passed in place of the stored ADC_KEY.
						if(channelOfArr!=null&&channelOfArr.length>0){
							AdColony.configure(activity, applicationOptions, ShareprefrenceUtil.newInstance(activity).getString("ADC_ID"), channelOfArr);
						}else{
							AdColony.configure(activity, applicationOptions, ShareprefrenceUtil.newInstance(activity).getString("ADC_ID"), ShareprefrenceUtil.newInstance(activity).getString("ADC_KEY"));								
						}
						AdColony.addAdAvailabilityListener(adColonyAvailabilityListener);
						AdColony.addV4VCListener(adColonyRewardListener);
						adColonyAd = new AdColonyV4VCAd().withListener(adColonyAdListener);
					}else if(keyType==3){						
						// The player id is kept as "sid" for UnityAds.show.
						unityOptions = new HashMap<String, Object>();
						unityOptions.put("sid", playerId+"");
						UnityAds.init(activity, ShareprefrenceUtil.newInstance(activity).getString("UNITY_ID"), unityAdsListener);
					}else if(keyType==4){
						vunglePub = VunglePub.getInstance();
						vunglePub.init(activity,ShareprefrenceUtil.newInstance(activity).getString("VUNGL_ID"));
						vunglePub.setEventListeners(vungleListener);
						AdConfig globalAdConfig  = vunglePub.getGlobalAdConfig();
						LogUtil.info(TAG,"[oncret]"+"---config=="+globalAdConfig);

						globalAdConfig.setIncentivizedUserId(playerId+"");
					}else if(keyType == 5){
						tapjoyOptions = new Hashtable<String, Object>();
						tapjoyOptions.put("TJC_OPTION_ENABLE_LOGGING", "false");
						Tapjoy.setUserID(playerId+"");
						// Connection completes asynchronously; tapjoyPlacement is set only when
						// tapjoyConnectListener reports success.
						Tapjoy.connect(activity, ShareprefrenceUtil.newInstance(activity).getString("TAPJOY_KEY"), tapjoyOptions, tapjoyConnectListener);
					}					
				}			
			}
		}
		/**
		 * Forward activity lifecycle events; Tapjoy receives only start and stop, and Unity only
		 * changeActivity on resume.
		 */
		public void onStart() {
			Chartboost.onStart(activity);			
			Tapjoy.onActivityStart(activity);
		}
		public void onStop() {
			Chartboost.onStop(activity);			
			Tapjoy.onActivityStop(activity);
		}
		public void onPause2() {
			Chartboost.onPause(activity);			
			AdColony.pause();
			VunglePub.getInstance().onPause();
		}
		public void onResume2() {
			Chartboost.onResume(activity);
			AdColony.resume(activity);
			UnityAds.changeActivity(activity);
			VunglePub.getInstance().onResume();
		}

		public boolean onBackPressed() {
			return Chartboost.onBackPressed();
		}
		
		/**
		 * Unregisters the config receiver, so a later saveIds registers a fresh one.
		 */
		public void onDestroy() {
			unregisterReceiver();
			Chartboost.onDestroy(activity);	
			VunglePub.getInstance().clearEventListeners();
			
		}

		public void setListener(RewardedVideoListener listener) {
			// loadRewardedVideo throws while this is null, and the network callbacks skip listener
			// notification when it is null.
			this.listener = listener;
		}
		
		
		/**
		 * get video play list | 获取广告平台的播放器列表
		 */
		private List<VideoBin> getPlayableList() {
			ConfigVideo configVideo=null;
			if(configs!=null){
				configVideo=configs.get(configKey);
			}
			// Null when no config is stored under configKey; callers treat null as no networks.
			return configVideo!= null ? configVideo.getWeightList() : null;
		}
		
		public void loadRewardedVideo() {
			// A listener is required before loading; hasVideo is then called exactly once per
			// load.
			if(listener==null){
				throw new NullPointerException("OnVideoListeners is null");			
			}
			List<VideoBin> vList =  getPlayableList();
			LogUtil.info(TAG,"[loadRewardedVideo]"+"---vList=="+vList);
			if(vList==null){
				listener.hasVideo(false);
			}else{
				listener.hasVideo(collectPlayable(vList));
			}
			
		}

		/**
		 * get playable list | 获取可播放的平台列表 
		 */
		private boolean collectPlayable(List<VideoBin> vList) {
			// Networks ready now go into a new playableList; each one not ready is prompted to
			// load again (cache, new ad object, re-init or reconnect) and left out. Example:
			// Chartboost ready and Unity not gives playableList [Chartboost], calls UnityAds.init
			// again, and returns true.
			playableList = new ArrayList<VideoBin>();
			boolean playable=false;
			for(VideoBin vb : vList){
				int keyType=vb.getAdType();
				if(keyType==1){
					if (isChartboostReady()) {
						playableList.add(vb);
						if(!playable) {
							playable = true;
						}
					}else{					
						// The "Achievements" location cached here is the same one checked by
						// isChartboostReady and shown by showRewardedVideo.
						Chartboost.cacheRewardedVideo("Achievements");			
					}
				}else if(keyType == 2){
					if (isAdColonyReady()) {
						playableList.add(vb);
						if(!playable) {
							playable = true;
						}
					}else{
						adColonyAd = new AdColonyV4VCAd().withListener(adColonyAdListener);
					}
				}else if(keyType == 3){
					if (isUnityReady()){
						playableList.add(vb);
						if(!playable){
							playable=true;
						}
					}else{
						UnityAds.init(activity, ShareprefrenceUtil.newInstance(activity).getString("UNITY_ID"), unityAdsListener);
					}
				}else if(keyType == 4){
					if (isVungleReady()) {
						playableList.add(vb);
						if(!playable){
							playable=true;
						}
					}else{
						VunglePub.getInstance().init(activity, ShareprefrenceUtil.newInstance(activity).getString("VUNGL_ID"));
						VunglePub.getInstance().setEventListeners(vungleListener);
					}
				}else if(keyType == 5){
					if (isTapjoyReady()){
						playableList.add(vb);
						if(!playable){
							playable=true;
						}
					}else{
						Tapjoy.connect(activity, ShareprefrenceUtil.newInstance(activity).getString("TAPJOY_KEY"), tapjoyOptions, tapjoyConnectListener);
					}
				}
			}
			return playable;
		}

		public boolean isAdColonyReady() {
			// getAvailableViews of 0 counts as not ready even when isReady is true.
			return adColonyAd!=null&&adColonyAd.isReady()
					&&adColonyAd.getAvailableViews()!=0;
		}
		public boolean isChartboostReady() {
			return Chartboost.hasRewardedVideo("Achievements");
		}

		public boolean isUnityReady() {
			return UnityAds.canShow();
		}
		
		public boolean isVungleReady() {
			return VunglePub.getInstance().isAdPlayable();
		}

		public boolean isTapjoyReady() {
			return tapjoyPlacement!=null?tapjoyPlacement.isContentAvailable():false;
		}

		public void showRewardedVideo() {
			if(playableList!=null){
				
				// pickWeightedPlatform returns an ad type from the ready list; a value outside 1
				// to 5 falls to default and shows Chartboost.
				int keyType=AppUtil.pickWeightedPlatform(playableList);
				switch (keyType){
				case 1:
					Chartboost.showRewardedVideo("Achievements");
					break;
				case 2:
					if(adColonyAd!=null){
						adColonyAd.withConfirmationDialog().withResultsDialog().show();
					}
					break;
				case 3:
					// unityOptions is null if Unity was never set up through initNetworks, so the
					// sid is built here.
					if(unityOptions==null){
						unityOptions = new HashMap<String, Object>();
						unityOptions.put("sid", AppUtil.getPlayerId(activity)+"");
					}
					UnityAds.show(unityOptions);
					break;
				case 4:
					AdConfig globalAdConfig  = VunglePub.getInstance().getGlobalAdConfig();
					// Each show marks the Vungle ad incentivized for the current player id.
					globalAdConfig.setIncentivizedUserId(AppUtil.getPlayerId(activity)+"");
					globalAdConfig.setIncentivized(true);
					VunglePub.getInstance().playAd(globalAdConfig);
					break;
				case 5:
					if(tapjoyPlacement!=null){
						tapjoyPlacement.showContent();	
					}
					break;
				default:
					Chartboost.showRewardedVideo("Achievements");
					break;
				}
				// Cleared even when the chosen network had nothing to show.
				playableList=null;
			}
		}

		/**
		 * Code 1 reports success with the last stored reward name and amount, code 2 reports
		 * failure with message; other codes or a null listener do nothing.
		 */
		public void notifyResult(int resultCode,String message) {
			switch (resultCode) {
			case 1:
				if(listener!=null){
					listener.rewardedVideoSuccess(rewardName, rewardAmount);
				}
				break;
			case 2:
				if(listener!=null){
					listener.rewardedVideoFail(message);
				}
				break;
			}

		}
		
		
	    class ConfigReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context localContext, Intent dataIntent) {
				 String action = dataIntent.getAction();
				 // With a stored config, starts the networks with its array; without one, asks
				 // ExManager to fetch it from its domain plus "init_advideo_config".
				 if("notice_config_action".equals(action)  ) {
					 ConfigVideo configVideo=null;
						if(configs!=null){
							configVideo=configs.get(configKey);
						}
					if(configVideo!=null){
						setup(configVideo.getArray());
					}else{					
						ExManager exManager=ExManager.getInstance(activity);
						exManager.requestVideoConfig(exManager.getDomain()+"init_advideo_config");
					}
				}
			}
		}
	    /**
	     * Registers at most once while configReceiver is null; an exception while registering is
	     * swallowed and leaves configReceiver set.
	     */
	    private void registerReceiver(){			
			try {
				if(configReceiver == null) {
					configReceiver = new ConfigReceiver();
					IntentFilter filter = new IntentFilter();
					filter.addAction("notice_config_action");
					activity.registerReceiver( configReceiver, filter);
				}
			}catch(Exception  e){			
			}				
		}
		/**
		 * Clears configReceiver only after a successful unregister; exceptions are swallowed.
		 */
		private void  unregisterReceiver() {
			try {
				if(configReceiver != null) {
					activity.unregisterReceiver(configReceiver);
					configReceiver= null;
				}
			}catch(Exception e) {
			}
		}
		
}
