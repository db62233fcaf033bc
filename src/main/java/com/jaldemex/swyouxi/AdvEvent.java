/*
 * Bridges Unity game requests to an ad SDK and reports ad and login events to a stats server over
 * HTTP POST. The single AdvEvent instance must get initAdvSdk first, because that stores the
 * activity and Unity player and builds the banner container that the show methods use. Requests by
 * event id go through hasEventId and distributeEvent, which run the matching show, close or stats
 * method on the UI thread. Each stats report is queued on one background thread, so posts go out
 * in queue order. Splash events are held in a list until the login report sends them.
 */
package com.jaldemex.swyouxi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.module.AdCallBack;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdvEvent {
	public static final String TAG = "---AdvEvent";
	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but the instance is
	 * unusable until initAdvSdk sets mActivity and vGroup.
	 */
	private static AdvEvent _instance = new AdvEvent();
	/**
	 * Can be overridden by the JVM system property; otherwise the default is used.
	 */
	private static final String ADV_STATIS_URL = System.getProperty("swyouxi.statsUrl", "http://stats.example/baobao/1.0/prd/index.php");
	/**
	 * Static and read when each stats task runs, not when it is queued, so reports sent before
	 * sendLoginStatis carry the initial value.
	 */
	public static String deviceId = "";
	private static final String PARTNER_ID = BuildConfig.CHANNELID;
	private Activity mActivity;
	private UnityPlayer unityPlayer;
	private TimerTask timerTask;
	private ViewGroup banner_container;
	private ViewGroup vGroup;
	/**
	 * The ids accepted by hasEventId; they match the cases handled in distributeEvent.
	 */
	private String[] eventIdArray = { "banner", "closeBanner", "interstitial", "rewardVideo", "loginStatis" };
	/**
	 * Set after the first banner onShow so that later shows of the same banner also count a
	 * request; closing the banner resets it.
	 */
	private boolean isLoopPlay = false;
	/**
	 * One flag shared by all reward video calls; showRewardVideoAdv clears it before each show.
	 */
	private boolean hasSkiped = false;
	/**
	 * One worker thread, so HTTP posts run off the UI thread and finish in the order they were
	 * queued.
	 */
	private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Splash events buffered until the login report, so they can be sent after deviceId is known.
	 */
	private List<AdvEventType> splashEvents = new ArrayList<>();


	public static AdvEvent getInstance() {
		return _instance;
	}

	private AdvEvent() {}

	public void initAdvSdk(Activity _activity, UnityPlayer _unityPlayer) {
		mActivity = _activity;
		unityPlayer = _unityPlayer;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's thread 300 ms after initAdvSdk returns, so the SDK may not
				// be ready for calls made right after init.
				AdManager.getInstance().init(mActivity.getApplicationContext(), null);
			}
		};
		new Timer().schedule(timerTask, 300);

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		int widthPixel = dm.widthPixels;
		int heightPixel = dm.heightPixels;
		Log.e(TAG, "widthPixel=" + widthPixel + ", heightPixel=" + heightPixel);
		// banner container at the top center of the screen
		vGroup = new FrameLayout(mActivity);
		// Integer division sizes the container; on a 1080x2340 screen, 1080 / 5 * 2 = 432 wide and
		// 2340 / 4 = 585 high.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixel / 5 * 2, heightPixel / 4);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		unityPlayer.addView(vGroup, layoutParams);
	}

	/**
	 * Builds a row of four buttons that trigger the same show and close paths as distributeEvent,
	 * and adds it over the Unity view.
	 */
	private void testButton(){
		LinearLayout linearLayout = new LinearLayout(mActivity);
		Button showInterstitialBtn = new Button(mActivity);
		LinearLayout.LayoutParams paramsInterstitial = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsInterstitial.gravity = Gravity.BOTTOM;
		showInterstitialBtn.setLayoutParams(paramsInterstitial);
		showInterstitialBtn.setText("展示插屏");
		showInterstitialBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInterstitialAdv();
			}
		});
		linearLayout.addView(showInterstitialBtn);

		Button showBannerBtn = new Button(mActivity);
		LinearLayout.LayoutParams paramsBanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsBanner.gravity = Gravity.BOTTOM;
		showBannerBtn.setLayoutParams(paramsBanner);
		showBannerBtn.setText("展示banner");
		showBannerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBannerAdv();
			}
		});
		linearLayout.addView(showBannerBtn);

		Button closeBannerBtn = new Button(mActivity);
		LinearLayout.LayoutParams paramsBannerClose = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsBannerClose.gravity = Gravity.BOTTOM;
		closeBannerBtn.setLayoutParams(paramsBannerClose);
		closeBannerBtn.setText("关闭banner");
		closeBannerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeBannerAdv();
			}
		});
		linearLayout.addView(closeBannerBtn);

		Button showRewardBtn = new Button(mActivity);
		LinearLayout.LayoutParams paramsReward = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsReward.gravity = Gravity.BOTTOM;
		showRewardBtn.setLayoutParams(paramsReward);
		showRewardBtn.setText("展示视频");
		showRewardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same format that showRewardVideoAdv expects: game object name, a comma, then
				// method name.
				showRewardVideoAdv("ADStrategy,VideoAdvPlayResult");
			}
		});
		linearLayout.addView(showRewardBtn);

		unityPlayer.addView(linearLayout);
	}


	/**
	 * Linear, case-sensitive scan; a null eventId gives false because equals(null) is false.
	 */
	public boolean hasEventId(String eventId) {
		for (String id : eventIdArray) {
			if (id.equals(eventId)) {
				return true;
			}
		}
		return false;
	}


	public void distributeEvent(final String eventId, final String eventData) {
		Log.e(TAG, "distributeEvent: eventId=" + eventId);
		// Ad views must be touched on the UI thread; a null eventId would throw
		// NullPointerException from the String switch inside run.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (eventId){
					case "banner":
						showBannerAdv();
						break;
					case "closeBanner":
						closeBannerAdv();
						break;
					case "interstitial":
						showInterstitialAdv();
						break;
					case "rewardVideo":
						showRewardVideoAdv(eventData);
						break;
					case "loginStatis":
						// The login report runs first because it sets deviceId, so the splash
						// reports queued after it carry the new value.
						sendLoginStatis(eventData);
						sendSplashStatis();
						break;
					default:
						Log.e(TAG, "distributeEvent: eventId not exist");
						break;
				}
			}
		});
	}


	private void showInterstitialAdv(){
		// The request is counted before any ad is shown, so an ad that fails still records a
		// request.
		sendAdvStatis(AdvType.INTERSTITIAL,AdvEventType.REQUEST);
		// ad type 1: interstitial
		AdManager.getInstance().showAd(1, mActivity, new AdCallBack() {
			@Override
			public void onClick(View view, int i) {
				Log.e(TAG, "showInterstitialAdv: onClick");
				sendAdvStatis(AdvType.INTERSTITIAL,AdvEventType.CLICK);
			}

			@Override
			public void onShow(View view, int i) {
				Log.e(TAG, "showInterstitialAdv: onShow");
				sendAdvStatis(AdvType.INTERSTITIAL,AdvEventType.SHOW);
			}

			@Override
			public void onError(int i, String s) {
				Log.e(TAG, "showInterstitialAdv: onError,code="+i+",message="+s);
			}

			@Override
			public void onLoaded() {
				Log.e(TAG, "showInterstitialAdv: onLoaded");

			}

			@Override
			public void onClose() {
				Log.e(TAG, "showInterstitialAdv: onClose");
			}

			@Override
			public void onSkip() {
				Log.e(TAG, "showInterstitialAdv: onSkip");
			}
		},null);
	}


	private void showBannerAdv(){
		// Counted before the hasAd check, so a request is recorded even when no ad is available.
		sendAdvStatis(AdvType.BANNER,AdvEventType.REQUEST);
		if(AdManager.getInstance().hasAd()){
			// ad type 2: banner
			AdManager.getInstance().showAd(2, mActivity, new AdCallBack() {
				@Override
				public void onClick(View view, int i) {
					Log.e(TAG, "showBannerAdv: onClick");
					sendAdvStatis(AdvType.BANNER,AdvEventType.CLICK);
					// A click also removes the banner and clears isLoopPlay.
					closeBannerAdv();
				}

				@Override
				public void onShow(View view, int i) {
					Log.e(TAG, "showBannerAdv: onShow");
					// First show: the request was already counted at method start, so only the
					// flag is set. Each later show counts one more REQUEST before its SHOW.
					if(isLoopPlay){
						sendAdvStatis(AdvType.BANNER,AdvEventType.REQUEST);
					}else {
						isLoopPlay = true;
					}
					sendAdvStatis(AdvType.BANNER,AdvEventType.SHOW);
				}

				@Override
				public void onError(int i, String s) {
					Log.e(TAG, "showBannerAdv: onError,code="+i+",message="+s);
				}

				@Override
				public void onLoaded() {
					Log.e(TAG, "showBannerAdv: onLoaded");

				}

				@Override
				public void onClose() {
					Log.e(TAG, "showBannerAdv: onClose");
					isLoopPlay = false;
				}

				@Override
				public void onSkip() {
					Log.e(TAG, "showBannerAdv: onSkip");
				}
			},new Object[]{ vGroup, 500, 0 });
		}
	}


	/**
	 * Clearing isLoopPlay makes the next banner's first onShow skip the extra request.
	 */
	private void closeBannerAdv(){
		isLoopPlay = false;
		if(vGroup.getChildCount() > 0){
			vGroup.removeAllViews();
		}
	}


	private void showRewardVideoAdv(String params){
		sendAdvStatis(AdvType.REWARD_VIDEO,AdvEventType.REQUEST);

		// params must hold at least one comma; otherwise ss[1] throws
		// ArrayIndexOutOfBoundsException. "Obj,Cb" gives gameObject "Obj" and method "Cb".
		String[] ss = params.split(",");
		final String gameObject = ss[0];
		final String method = ss[1];

		hasSkiped = false;

		if(AdManager.getInstance().hasAd()){
			// ad type 4: reward video
			AdManager.getInstance().showAd(4, null, new AdCallBack() {
				@Override
				public void onClick(View view, int i) {
					Log.e(TAG, "showRewardVideoAdv: onClick");
					sendAdvStatis(AdvType.REWARD_VIDEO,AdvEventType.CLICK);
				}

				@Override
				public void onShow(View view, int i) {
					Log.e(TAG, "showRewardVideoAdv: onShow");
					sendAdvStatis(AdvType.REWARD_VIDEO,AdvEventType.SHOW);
				}

				@Override
				public void onError(int i, String s) {
					Log.e(TAG, "showRewardVideoAdv: onError,code="+i+",message="+s);
				}

				@Override
				public void onLoaded() {
					// The video is shown only after the SDK reports it loaded; showAd itself is
					// given no activity.
					AdManager.getInstance().showFullAd(mActivity);
					Log.e(TAG, "showRewardVideoAdv: onLoaded");
				}

				@Override
				public void onClose() {
					Log.e(TAG, "showRewardVideoAdv: onClose");
					// The reward goes to Unity only if onSkip did not fire since this call reset
					// hasSkiped. A skipped video closes with no message and no COMPLETE report.
					if(!hasSkiped){
						UnityPlayer.UnitySendMessage(gameObject, method, "success");
						sendAdvStatis(AdvType.REWARD_VIDEO,AdvEventType.COMPLETE);
					}
				}

				@Override
				public void onSkip() {
					Log.e(TAG, "showRewardVideoAdv: onSkip");
					hasSkiped = true;
				}
			},null);
		}
	}


	/**
	 * Builds an opc "1" form with the ad type, event, partner id and current deviceId, and posts
	 * it on the worker thread; the response is only logged.
	 */
	public void sendAdvStatis(final AdvType advType, final AdvEventType advEventType){
		Runnable task = new Runnable() {
			@Override
			public void run() {
				Map<String,String> params = new HashMap<>();
				params.put("opc","1");
				params.put("advType",advType.getValue());
				params.put("advEvent",advEventType.getValue());
				params.put("partnerid",PARTNER_ID);
				params.put("deviceid",deviceId);

				Log.e(TAG, "sendAdvStatis:advType="+advType.getValue()+"; advEvent="+advEventType.getValue());

				String res = HttpUtils.submitPostData(ADV_STATIS_URL,params,"utf-8");
				Log.e(TAG, "sendAdvStatis:res="+res);
			}
		};
		singleThreadExecutor.execute(task);
	}


	public void sendLoginStatis(String deviceId){
		// Set on the caller's thread before queuing, so any report queued after this call sends
		// the new id.
		AdvEvent.deviceId = deviceId;
		Runnable task = new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("opc", "2");
				params.put("partnerid", PARTNER_ID);
				params.put("deviceid", AdvEvent.deviceId);

				String res = HttpUtils.submitPostData(ADV_STATIS_URL, params, "utf-8");
				Log.e(TAG, "sendLoginStatis:res=" + res);
			}
		};

		singleThreadExecutor.execute(task);
	}


	public void collectSplashEvent(AdvEventType type) {
		// Null types are dropped; duplicates are kept and each is sent.
		if (type != null) {
			splashEvents.add(type);
		}
	}


	public void sendSplashStatis() {
		for (AdvEventType type : splashEvents) {
			sendAdvStatis(AdvType.SPLASH, type);
		}
		// Cleared after queuing so a second login report does not resend the same splash events.
		splashEvents.clear();
	}


	public String getChannelId() {
		// Reads MyApplication.ch rather than BuildConfig.
		return MyApplication.ch;
	}

}
