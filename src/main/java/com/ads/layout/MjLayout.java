/*
 * A RelativeLayout that hosts rotating third-party banner ads and reports their lifecycle to a
 * proxy server. The constructors call initialize, which reads device, telephony and network
 * details into string fields and then schedules a LoadConfigTask on the shared single-thread
 * executor. Rotation runs as a loop. selectNextRation chooses nextRation, refreshes connectivity
 * and posts a HandleRationTask to the UI handler. handleRation builds an adapter for that ration,
 * loads it when the view can show, and always schedules a NextRationTask two seconds later, while
 * realNext keeps scheduling a RefreshTask for as long as the activity lives. Adapters report back
 * through requestAd, setTags/onRequestResult and countClick, and each of these schedules a
 * PingUrlTask with a payload from buildStatusJson. Queued events are flushed in batches through
 * postSst, which may also replace the stored configuration with the server reply.
 */
package com.ads.layout;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cnzz.mobile.zhuamob.MobileProbe;
import com.mj.anim.AnimationFactory;
import com.mj.config.AdUtils;
import com.mj.config.Constants;
import com.mj.event.EventTracker;
import com.mj.manager.AdCacheEntry;
import com.mj.manager.AdManager2;
import com.mj.manager.AdManager3;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mj.reflect.ErrorLogger;
import com.mj.reflect.ExceptionFormatter;
import com.mj.reflect.ReflectionHelper;
import com.mt.airad.AirAD;
import com.tencent.exmobwin.MobWINManager;
import com.zhuamob.android.ZhuamobTargeting;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MjLayout extends RelativeLayout {
	public Handler handler = new Handler();
	/**
	 * Static, so every MjLayout shares this one scheduler thread; a shutdown from realNext stops
	 * scheduling for all instances in the process.
	 */
	public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
	/**
	 * Held weakly so the view does not keep the activity or the host layout alive; nearly every
	 * method reads them through get() with no null check.
	 */
	public WeakReference<Activity> activityRef;
	public WeakReference<RelativeLayout> parentRef;
	int configVersion = 0;
	String appKey;
	AdAdapter adapter;
    /**
     * Placeholder sent until initialize reads a non-empty device id.
     */
    public String imei = new String("000000000000000");
    public int loadCount = 0;
    private String deviceModel = new String("simulation");
    private String osVersion = new String("2.1-update1");
    private String screenSize = new String("320*480");
    private String simOperator = "";
    private String phoneType = new String("NONE");
    private String softwareVersion = "";
    private String countryIso = "";
    private String location = "";
    private String orientation = "";
    /**
     * Replaced by the active network's type name in initialize and again on every
     * selectNextRation; set to "" when there is no active network.
     */
    String networkType = new String("2G/3G");
    public Location lastLocation;
    public String channel = new String("unknown");
    String sdkVersion;
    /**
     * 1 when the active network type name is WIFI and 0 otherwise; sent as "wf" in the web block.
     */
    public int wifi = 0;
    public AdStyle adConfig;
    /**
     * The ration the last request or impression was reported for; while it is null, touches and
     * countClick send no click event.
     */
    private Ration pendingRation;
    public Ration nextRation;
    /**
     * Set to the previous nextRation just before selectNextRation asks the loader for a new one.
     */
    public Ration currentRation;
    public Iterator rationIterator;
    public AdConfigLoader rationManager;
    boolean started;
    boolean adEnabled = true;
    boolean failed;
    private MjInterface listener;
    private String sessionId;
	private int shownCount;
	private int clickCount;
	public int screenWidth = 320;
	public int bannerHeight = 50;
	private ClassLoader adClassLoader = null;
	private ReflectionHelper reflectionHelper = new ReflectionHelper();
	/**
	 * Once true, the cycleMode 1 iterator is no longer used and selection goes through
	 * rationManager.
	 */
	boolean exhausted = false;
	static Animation animation;
	private double density;
    
	private String phoneNumber = "";
	private String appVersion = "";
	private String requestFlag = "1";
	private String adTag1 = "";
	private String adTag2 = "";
	private String requestResult = "";
	private String requestMessage = "";
	private String bssid = "";
	private String macAddress = "";
    private String manufacturer = "";
    private int baseStationId = -1;
    private int networkId = -1;
    List rationList;
    List pendingList;
    /**
     * Not written by this code.
     */
    static int instances;
    long startTime = 0L;
    /**
     * Compared with AdManager3's queue id in realNext; on a mismatch this layout stops
     * rescheduling and shuts down the executor.
     */
    int queueId = 0;
    /**
     * Number of events left in EventTracker after the last flush.
     */
    int unsentCount = 0;
    AdapterFactory adapterFactory = new AdapterFactory();
    boolean screenOn = true;
    boolean visible = true;
    /**
     * Compared with the current time in handleRation to enforce AdManager2's minimum interval
     * between shows.
     */
    long lastShownTime;
    boolean shownOnce = false;
    long currentTime;
    boolean canShow;
    /**
     * Reset to false and re-evaluated on each selectNextRation; handleRation loads an ad only
     * while it is true.
     */
    boolean connected;
    
    /**
     * Passes failed=true, so realNext sleeps 500 ms before it schedules the next RefreshTask.
     */
    public final void scheduleNext(long delay) {	
    	realNext(true, delay);
	}
 
    public final void refresh() {		
		// Only rations with weight 30 need this check, and it runs on the UI thread because
		// FractalAdCheckTask is handed to runOnUiThread.
		if (nextRation.weight == 30) {
			FractalAdCheckTask localFractal30Task = new FractalAdCheckTask(this);
			((Activity) activityRef.get()).runOnUiThread(localFractal30Task);
		}  
    }
   
	/**
	 * Runs after each ad round. When the activity is finishing it flushes events and tears down.
	 * When the activity is still alive and this layout still owns the current queue, it schedules
	 * a RefreshTask after delay ms. Unchecked and checked throwables are both rethrown through
	 * sneakyThrow.
	 */
	private void realNext(boolean failed, long delay) {
		try {
			Log.d(Constants.tag, "Real next, is failed: " + failed);
			this.failed = failed;
			Activity localActivity = (Activity) this.activityRef.get();
			// "0" for portrait and "1" for anything else, the same encoding initialize stores in
			// orientation.
			String currentOrientation = localActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "0" : "1";
			if (((Activity) this.activityRef.get()).isFinishing()) {
				// Activity is finishing: send the queued events, then shut down
				this.state = 1;
				flushAllSst(localActivity, this.adConfig.paddingTop, this);
				// Polls once a second for at most ten seconds. This gives the flush time to finish
				// before the tracker is cleared, without blocking shutdown indefinitely.
				for (int i = 0; this.state != 2 && i < 10; i++) {
					Thread.sleep(1000L);
				}
				EventTracker.getInstance().clearAll();
				onExit(localActivity);
				System.gc();
				// The boolean field shutDown is read reflectively from the host layout's own
				// class; getDeclaredField throws NoSuchFieldException if the class lacks it, and
				// realNext then rethrows it.
				Field localField = ((RelativeLayout) this.parentRef.get()).getClass().getDeclaredField("shutDown");
				if (localField.getBoolean(this.parentRef.get())) {
					// shutdown() marks the executor as shut down at once, so this loop normally
					// runs a single time.
					do {
						executor.shutdown();
					} while (!executor.isShutdown());
					if (localField.getBoolean(this.parentRef.get())) {
						// Ends the whole host process, not only the ad view, when the host's
						// shutDown flag is still set.
						android.os.Process.killProcess(android.os.Process.myPid());
						return;
					}
				}
			} else {
				// Only the layout whose queueId matches AdManager3's current id may keep the
				// refresh cycle running.
				if (AdManager3.getInstance().getQueueId() == this.queueId) {
					if (failed) {
						try {
							Thread.sleep(500L);
						} catch (InterruptedException localInterruptedException) {
							localInterruptedException.printStackTrace();
						}
					}
					// When the orientation has changed, the new value is stored and no RefreshTask
					// is scheduled on this call.
					if (currentOrientation.equals(this.orientation)) {
						executor.schedule(new RefreshTask(this, this), delay, TimeUnit.MILLISECONDS);
						return;
					}
					this.orientation = currentOrientation;
					return;
				}
				if (!executor.isTerminated())
					executor.shutdown();
			}
		} catch (Throwable localThrowable) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
			// analysis.
			throw sneakyThrow(localThrowable);
		}
	}
    
	public final void requestAd(String result, String message) {
		// Records the ration being requested so a later click can be reported against it.
		this.pendingRation = this.nextRation;
		this.requestResult = result;
		this.requestMessage = message;
		if (this.nextRation != null) {
			// The TYPE_REQUEST payload includes the full device block (IMEI, model, OS, screen,
			// SIM, country) from buildRequestJson.
			PingUrlTask localPingUrlTask = new PingUrlTask(this, this, buildStatusJson(Constants.TYPE_REQUEST),
					(Context) this.activityRef.get());
			executor.schedule(localPingUrlTask, 0L, TimeUnit.SECONDS);
			// The listener hears only successful requests, those with result "1".
			if ((this.listener != null) && (this.requestResult.equals("1")))
				this.listener.onRequestAd();
		}
	}
	
	private long responseTime;
	private String waitTimes;
	private static Map requestTimes = new HashMap();
	long requestTime;
	
    /**
     * Places the close button 40×40 px at the right edge of the host layout's parent, with an 8 px
     * margin. It is added only while that parent has exactly one child, so repeated calls never
     * stack buttons. handleRation removes child 1 before each load.
     */
    public final void showCloseButton() {
    	if(!AdManager2.getInstance().isCloseButtonEnabled())
    		return;
    	RelativeLayout container1 = (RelativeLayout) this.parentRef.get();
    	RelativeLayout container2 = (RelativeLayout) container1.getParent();
    	
    	RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(40, 40);
		localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		localLayoutParams.rightMargin = 8;
		if (container2.getChildCount() == 1) {
			container2.addView(this.closeButton, localLayoutParams);
			container2.bringChildToFront(this.closeButton);
		}
    }
	
	private int state = 0;
	private ImageView closeButton;
    /**
     * Null tags become "" so they serialise as empty strings, and the result is then processed
     * exactly as onRequestResult does.
     */
    public final void setTags(String tag1, String tag2, String result, String message, int weight)
    {
    	adTag1 = (tag1 == null ? "" : tag1);
    	adTag2 = (tag2 == null ? "" : tag2);
    	onRequestResult(result, message, weight);
    }
 
    /**
     * Handles an adapter's reply. "0" means success with no ad, "1" means success with an ad, and
     * "-1" means failure. Any other value only updates the fields. In every case an impression
     * ping is sent while nextRation is set.
     */
    public final void onRequestResult(String result, String message, int weight) {
    	long elapsedTime;
    	pendingRation = nextRation;
    	// responseTime minus requestTime, which handleRation set after load() returned, gives the
    	// wait reported in the impression.
    	responseTime = Calendar.getInstance().getTimeInMillis();
		requestResult = result;
		requestMessage = message;
	    if ((result.equals("0")) || (result.equals("1"))) {
	    	AdManager2.getInstance().setSuccess(true);
	    	if (result.equals("0")) {
	    		waitTimes = "0";
	    		Log.d(Constants.tag, String.format("request %s successfully, but no avaliable Ad. next",
	    				new Object[] {AdManager2.rationNames.get(Integer.valueOf(weight))}));
		    	AdManager2.getInstance().setResultCode(-1);
	    	} else {
	    		elapsedTime = responseTime - requestTime;
	    		// The first successful response for a ration weight is reported as "0,<ms>" and
	    		// later ones as "<ms>". For example, with requestTime 1000 and responseTime 1350
	    		// the first report is "0,350" and later ones are "350". requestTimes is static, so
	    		// this holds across all instances.
	    		if (requestTimes.get(Integer.valueOf(nextRation.weight)) == null)
	    			waitTimes = ("0," + elapsedTime);
	    		else
	    			waitTimes = String.valueOf(elapsedTime);
	    		requestTimes.put(Integer.valueOf(nextRation.weight), Boolean.valueOf(true));
	    		Log.d(Constants.tag, String.format("request %s successfully, get Ad. wait and next",
	    				new Object[] {AdManager2.rationNames.get(Integer.valueOf(weight))}));
		    	AdManager2.getInstance().setResultCode(1);
	    		// The view update has to run on the UI thread because adapters may report from
	    		// other threads.
	    		LayoutUpdateTask localLayoutUpdate = new LayoutUpdateTask(this);
	    		((Activity) this.activityRef.get()).runOnUiThread(localLayoutUpdate);
	    	} 
	    } else if(result.equals("-1")) {
	    	waitTimes = "0";
	    	AdManager2.getInstance().setSuccess(false);
	    }
	    // pendingRation was just set to nextRation, so this tests whether any ration is active.
	    if (pendingRation != null) {
	    	  PingUrlTask localPingUrlTask = new PingUrlTask(this, this, buildStatusJson(Constants.TYPE_IMPRESSION),
		            (Context) this.activityRef.get());
	    	  executor.schedule(localPingUrlTask, 0L, TimeUnit.SECONDS);
	    	  // Result "1" raises onImpressionAd, while any other result, including "0" and "-1",
	    	  // raises onimpressioinFailed.
	    	  if ((this.listener != null) && (this.requestResult.equals("1")))
	    		  this.listener.onImpressionAd();
	    	  else if ((this.listener != null) && (!this.requestResult.equals("1")))
	    		  this.listener.onimpressioinFailed();
	    }
	}
    
    public void countClick() {
    	// Forces the reported request result to "1" so the click payload's KEY_REQUEST_RESULT
    	// reads as success.
    	requestResult = "1";
        if (pendingRation != null) {
          executor.schedule(
            new PingUrlTask(this, this, buildStatusJson(Constants.TYPE_CLICK),
            (Context)this.activityRef.get()), 0L, TimeUnit.SECONDS);
          
          if (this.listener != null) this.listener.onClickAd();
        }
    	
    }
 
    /**
     * The base JSON from AdUtils, extended with the app key (k), the device id (sm) and the wifi
     * flag (wf); this block is sent with every post.
     */
    private JSONObject buildWebJson() {
 	    Context localContext = (Context) this.activityRef.get();
 	    JSONObject webJson = AdUtils.buildBaseJson(localContext);	
    	try {
    	  webJson.put("k", this.appKey);
    	  webJson.put("sm", this.imei);
    	  webJson.put("wf",wifi);
    	} catch (JSONException localJSONException) {
    	  Log.w(Constants.tag, "getWebJson JSONException:" + ExceptionFormatter.format(localJSONException));
    	}
    	return webJson;
    }
 
    /**
     * Builds one event record. KEY_RESULT starts as "0" and is replaced by waitTimes for
     * impressions. Device details are included only for TYPE_REQUEST. The remaining fields are
     * sent for every type, and the ration id and enabled flag become "" when nextRation is null.
     */
    private JSONObject buildRequestJson(String type) {
    	JSONObject localJSONObject = new JSONObject();
   	try {
   		localJSONObject.put(Constants.KEY_RESULT, "0");
   		localJSONObject.put(Constants.KEY_SDK_VERSION, this.sdkVersion);
   		if (Constants.TYPE_REQUEST.equals(type)) {
   			localJSONObject.put(Constants.KEY_IMEI, this.imei);
   			localJSONObject.put(Constants.KEY_DEVICE_MODEL, this.deviceModel);
   			localJSONObject.put(Constants.KEY_NETWORK_TYPE, this.networkType);
   			localJSONObject.put(Constants.KEY_SOFTWARE_VERSION, this.softwareVersion);
   			localJSONObject.put(Constants.KEY_PHONE_TYPE, this.phoneType);
   			localJSONObject.put(Constants.KEY_OS_VERSION, this.osVersion);
   			localJSONObject.put(Constants.KEY_SCREEN_SIZE, this.screenSize);	
   			localJSONObject.put(Constants.KEY_SIM_OPERATOR, this.simOperator);	
   			localJSONObject.put(Constants.KEY_COUNTRY_ISO, this.countryIso);	
   		} else if (Constants.TYPE_IMPRESSION.equals(type)) {
   			localJSONObject.put(Constants.KEY_RESULT, this.waitTimes);
   		}
   		localJSONObject.put(Constants.KEY_ORIENTATION, this.orientation);
   		localJSONObject.put(Constants.KEY_LOCATION, this.location);
   		localJSONObject.put(Constants.KEY_SESSION_ID, this.sessionId);
   		localJSONObject.put(Constants.KEY_RATION_ID, this.nextRation == null ? "" : Integer.valueOf(this.nextRation.weight));
   		localJSONObject.put(Constants.KEY_APP_KEY, this.appKey);
   		localJSONObject.put(Constants.KEY_FLAG, "1");
   		localJSONObject.put(Constants.KEY_REQUEST_TYPE, type);
   		localJSONObject.put(Constants.KEY_DEVICE_TAG, ExceptionFormatter.getDeviceTag());
   		localJSONObject.put(Constants.KEY_RATION_ENABLED, nextRation == null ? "" : Boolean.valueOf(nextRation.enabled));
   		// The style value is read from adConfig, so adConfig must have been loaded before any
   		// event is built.
   		localJSONObject.put(Constants.KEY_STYLE, adConfig.strokeWidth);
   		localJSONObject.put(Constants.KEY_PHONE_NUMBER, this.phoneNumber);
   		localJSONObject.put(Constants.KEY_SIGNATURE, ExceptionFormatter.getDeviceTag());
   		localJSONObject.put(Constants.KEY_CHANNEL, this.channel);
   		localJSONObject.put(Constants.KEY_APP_VERSION, this.appVersion);
   		localJSONObject.put(Constants.KEY_REQUEST_FLAG, this.requestFlag);
   		localJSONObject.put(Constants.KEY_MAC, macAddress == null ? "" : macAddress);
   		localJSONObject.put(Constants.KEY_BSSID, this.bssid);
   		localJSONObject.put(Constants.KEY_BASE_STATION, String.valueOf(baseStationId));
   		localJSONObject.put(Constants.KEY_NETWORK_ID, String.valueOf(networkId));
   		localJSONObject.put(Constants.KEY_MANUFACTURER, this.manufacturer);
   		localJSONObject.put(Constants.KEY_TAG1, this.adTag1);
   		localJSONObject.put(Constants.KEY_TAG2, this.adTag2);
   		localJSONObject.put(Constants.KEY_REQUEST_RESULT, this.requestResult);
   		localJSONObject.put(Constants.KEY_REQUEST_MESSAGE, this.requestMessage);
   	} catch (JSONException localJSONException) {
   		Log.d(Constants.tag, "JSONException:" + ExceptionFormatter.format(localJSONException));
   	}
   	return localJSONObject;
    }
 
    /**
     * TYPE_STATUS produces status "1" with only the web block. Every other type produces status
     * "2" with a one-element sst array holding the event from buildRequestJson.
     */
    private JSONObject buildStatusJson(String type) {
    	JSONObject localJSONObject1 = new JSONObject();
    	ArrayList localArrayList = new ArrayList();
    	try {
    	  localJSONObject1.put("web", buildWebJson());
    	  if (!Constants.TYPE_STATUS.equals(type)) {
	        localJSONObject1.put("status", "2");
	        localArrayList.add(buildRequestJson(type));
	        localJSONObject1.put("sst", new JSONArray(localArrayList));
    	  } else {
    	      localJSONObject1.put("status", "1");
    	  }
    	} catch (JSONException localJSONException) {
    	  Log.d(Constants.tag, "JSONException:" + ExceptionFormatter.format(localJSONException));
    	}

    	return localJSONObject1;
    }
 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
    	// The super call's result is ignored, and false is always returned, so touches still reach
    	// the ad views inside.
    	super.onInterceptTouchEvent(paramMotionEvent);
    	switch (paramMotionEvent.getAction()) {
    	 case MotionEvent.ACTION_DOWN:
    		 // Each ACTION_DOWN counts as one click, so a single tap that produces one down event
    		 // sends exactly one click ping.
    		 if (this.pendingRation != null) {
    			 this.countClick();
    		 }  
    	     break;
    	 default:
    		 break;
    	}
    	return false;
    }

    public void setMjInterface(MjInterface paramMjInterface) {
    	this.listener = paramMjInterface;
    }

	// Sends all queued events in batches of the given size
	private synchronized void flushAllSst(Context paramContext, int batchSize, MjLayout layout) {
		// Each pass asks EventTracker for up to batchSize events and adds batchSize to sent. For
		// example, 25 queued events with a batch size of 10 give three posts, at sent 10, 20 and
		// 30. The batch size comes from adConfig.paddingTop when called from realNext.
		int total = EventTracker.getInstance().count();
		int sent = 0;
		if (total > 0) {
			do {
				JSONArray sstJsonAry = EventTracker.getInstance().getEvents(batchSize);
				JSONObject sqlJson2Proxy = new JSONObject();
				try {
					sqlJson2Proxy.put("status", "3");
					sqlJson2Proxy.put("web", layout.buildWebJson());
					sqlJson2Proxy.put("sst", sstJsonAry);
				} catch (JSONException localJSONException) {
					Log.e(Constants.tag, "sqlJson2Proxy in JSONException:" + ExceptionFormatter.format(localJSONException));
					continue;
				}
				postSst(sqlJson2Proxy, paramContext, EventTracker.batchId);
				sent += batchSize;
			} while (sent < total);
			// Records what the tracker still holds after the posts, for example events whose post
			// failed and were therefore not cleared.
			this.unsentCount = EventTracker.getInstance().count();
		} else {
			this.state = 2;
		}
	}

	/**
	 * Sends one batch of at most batchSize events, whether or not the tracker holds more.
	 */
	final synchronized void flushSst(Context paramContext, int batchSize, MjLayout layout) {
		JSONArray sstJsonAry = EventTracker.getInstance().getEvents(batchSize);
		JSONObject sqlJson2Proxy = new JSONObject();
		try {
			sqlJson2Proxy.put("status", "3");
	  	  	sqlJson2Proxy.put("web", layout.buildWebJson());
	  		sqlJson2Proxy.put("sst", sstJsonAry);
		}catch (JSONException localJSONException) {
			Log.e(Constants.tag, "sqlJson2Proxy in JSONException:" + ExceptionFormatter.format(localJSONException));
		}
		
		postSst(sqlJson2Proxy, paramContext, EventTracker.batchId);
		this.unsentCount = EventTracker.getInstance().count();
	}

	/**
	 * Encodes and signs the JSON, then posts it as form fields zdata and t, accepting gzip. Only
	 * an HTTP 200 counts as sent. A non-empty reply must carry extra.currentVersion, and may
	 * replace the stored configuration. Events for batchId are cleared only after a good reply.
	 * The finally block always sets state 2 so realNext's wait loop can end.
	 */
	private boolean postSst(JSONObject sqlJson, Context context, int batchId) {
		boolean sent = false;
		HttpClient client = ExceptionFormatter.getHttpClient();
		try {
			List params = new ArrayList();
			String encodedJson = ExceptionFormatter.encode(sqlJson.toString());
			String signature = AdUtils.sign(encodedJson);
			params.add(new BasicNameValuePair("zdata", encodedJson));
			params.add(new BasicNameValuePair("t", signature));
			
			UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(params);
			HttpPost localHttpPost = new HttpPost(Constants.PROXY_URL);
			localHttpPost.addHeader("Accept-Encoding", "gzip");
			localHttpPost.setEntity(localUrlEncodedFormEntity);
			HttpResponse response = client.execute(localHttpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				Log.d(Constants.tag, "Send sst log succefully");
				sent = true;
				HttpEntity responseEntity = response.getEntity();
				String responseJsonStr = null;
				// The reply is unzipped only when its Content-Encoding header contains gzip, and
				// is read as plain text otherwise.
				if ((responseEntity.getContentEncoding() != null)
						&& (responseEntity.getContentEncoding().getValue() != null)
						&& (responseEntity.getContentEncoding().getValue().contains("gzip"))) {
					InputStream isgzip = responseEntity.getContent();
					responseJsonStr = ExceptionFormatter.readGzip(isgzip);
				} else {
					responseJsonStr = EntityUtils.toString(responseEntity);
				}
				if (responseJsonStr.length() > 0) {
					JSONObject configJsonObject = new JSONObject(responseJsonStr);
					JSONObject config = configJsonObject.getJSONObject("extra");
					int currentVersion = config.getInt("currentVersion");
					// Server config is adopted only when no offline JSON is set and its
					// currentVersion is newer than configVersion. It is saved in preferences named
					// after the app key, under the key "<appKey>config", and a LoadConfigTask
					// reapplies it one second later.
					if (((this.rationManager.offlineJson == null)
							|| ("".equals(this.rationManager.offlineJson)))
							&& (this.configVersion < currentVersion)) {
						this.rationManager.configJson = responseJsonStr;
						SharedPreferences sp = context.getSharedPreferences(this.appKey, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString(this.appKey + "config", responseJsonStr);
						edit.commit();
						this.rationManager.configJson = responseJsonStr;

						LoadConfigTask task = new LoadConfigTask(this, responseJsonStr, this);
						executor.schedule(task, 1L,
								TimeUnit.SECONDS);
					}

					// Status posts pass 0 here, so they never clear queued events.
					if (batchId != 0) {
						EventTracker.getInstance().clearSent(batchId);
					}
					
				} else {
					Log.i(Constants.tag, "postRunnable HttpStatus:" + response.getStatusLine().getStatusCode());
				}
			}
		}
		catch (IOException e) {
			Log.w(Constants.tag, "连接服务器异常，发送SST失败，稍后重试。。。");
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorLogger.report("Send SST failed", e);
		} finally {
			state = 2;
		}
		// The client's connection manager is shut down after every post, including failed ones,
		// because the shutdown call sits outside the try.
		client.getConnectionManager().shutdown();
		return sent;
	}

	/**
	 * Asks for the best enabled provider with fine accuracy and low power, then takes its last
	 * known fix. The result is "lat,lng", for example "12.5,45.25", or null when no fix exists.
	 * lastLocation keeps any earlier fix when no provider is found.
	 */
	private String getLocation(Context paramContext) {
		String location = null;
		try {
			LocationManager localLocationManager = (LocationManager) paramContext.getSystemService("location");
			Criteria query = new Criteria();
			query.setAccuracy(Criteria.ACCURACY_FINE);
			query.setAltitudeRequired(false);
			query.setBearingRequired(false);
			query.setCostAllowed(true);
			query.setPowerRequirement(Criteria.POWER_LOW);
			String provider = localLocationManager.getBestProvider(query, true);
			if ((provider != null) && (0 < provider.length())) {
				Log.d(Constants.tag, "provider=" + provider);
				boolean enable = localLocationManager.isProviderEnabled(provider);
				Log.d(Constants.tag, provider + " enable =" + enable);
				this.lastLocation = localLocationManager.getLastKnownLocation(provider);
			}
			if (this.lastLocation != null) {
				Log.d(Constants.tag, "location != null");
				double latitude = this.lastLocation.getLatitude();
				double longitude = this.lastLocation.getLongitude();
				location = latitude + "," + longitude;
				Log.d(Constants.tag, "locationString=" + location);
			} else {
				Log.d(Constants.tag, "location == null");
			}
		} catch (Exception localException) {
			Log.i(Constants.tag, ExceptionFormatter.format(localException));
		}
		return location;
	}

	/**
	 * Like the other MobileProbe wrappers below, this does nothing until AdManager2 reports ready,
	 * and swallows every Throwable so a missing analytics library cannot crash the host app.
	 */
	public void onCreate(Activity paramActivity) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			Log.d(Constants.tag, "cnzz oncreate");
			MobileProbe.onCreate(paramActivity);
		} catch (Throwable localThrowable) {
		}
	}

	/**
	 * initialize passes the app key with an "adnet.a_" prefix and the manifest channel.
	 */
	void setProbeKeys(String appKey, String channelId) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.setAppKey(appKey);
			MobileProbe.setChannelID(channelId);
		} catch (Throwable local) {
		}
	}

	public void onResume(Activity paramActivity) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.onResume(paramActivity);
		} catch (Throwable local) {
		}
	}

	public void onPause(Activity paramActivity) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.onPause(paramActivity);
		} catch (Throwable local) {
		}
	}

	/**
	 * Returns false when the manager is not ready or the call throws; the context must be an
	 * Activity because it is cast.
	 */
	public boolean onExit(Context paramActivity) {
		boolean exited = false;
		try {
			if (AdManager2.getInstance().isReady()) {
				exited = MobileProbe.onExit((Activity) paramActivity);
			}
		} catch (Throwable localThrowable) {
		}
		return exited;
	}

	/**
	 * time is passed through unchanged to MobileProbe.onEvent.
	 */
	public void onEvent(Context paramActivity, String eventId, long time) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.onEvent((Activity) paramActivity, eventId, time);
		} catch (Throwable local) {
		}
	}

	/**
	 * Begin and end are forwarded separately, so each onEventBegin needs a matching onEventEnd
	 * with the same eventId.
	 */
	public void onEventBegin(Context paramActivity, String eventId) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.onEventBegin((Activity) paramActivity, eventId);
		} catch (Throwable local) {
		}
	}

	public void onEventEnd(Context paramActivity, String eventId) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.onEventEnd((Activity) paramActivity, eventId);
		} catch (Throwable local) {
		}
	}

	/**
	 * Forwards the error text as given.
	 */
	public void onError(Context paramActivity, String error) {
		try {
			if (!AdManager2.getInstance().isReady())
				return;
			MobileProbe.onError((Activity) paramActivity, error);
		} catch (Throwable local) {
		}
	}

	/**
	 * Runs FlushEventsTask on its own new thread rather than on the shared executor, which
	 * realNext may already have shut down.
	 */
	public void onDestroy(Context paramActivity) {
		if (AdManager2.getInstance().isReady()) {
			try {
				new Thread(new FlushEventsTask(this)).start();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}

	/**
	 * Each destroy call has its own try block, so the absence of one library does not prevent the
	 * other's cleanup.
	 */
	public void clean() {
		try {
			MobWINManager.destroy();
		} catch (Throwable localThrowable) {
			Log.d(Constants.tag, "没有发现Mobwin的SDK");
		}

		try {
			AirAD.onDestroy();
		} catch (Throwable localThrowable) {
			Log.d(Constants.tag, "没有发现Mobwin的SDK");
		}
	}

	/**
	 * Reads ZHUAMOB_APPKEY from the application's manifest meta-data. It returns "" rather than
	 * null when the key or the meta-data is absent, and toString also converts numeric values.
	 */
	private static String getAppKey(Context paramContext) {
		String packageName = paramContext.getPackageName();
		PackageManager localPackageManager = paramContext.getPackageManager();
		String appKey = "";
		Object obj = null;
		Bundle metaData = null;
		try {
			ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			metaData = localApplicationInfo.metaData;
			if (metaData != null) {
				obj = metaData.get("ZHUAMOB_APPKEY");
				if (obj != null)
					appKey = obj.toString();
			}
		} catch (NameNotFoundException e) {
			Log.i(Constants.tag, "Could not read ZHUAMOB_APPKEY meta-data from AndroidManifest.xml.");
		}
		return appKey;
	}

	/**
	 * Reads ZHUAMOB_CHANNELID from manifest meta-data, falling back to "Unknown" when it is
	 * missing or unreadable.
	 */
	private static String getChannelId(Context paramContext) {
		String channelId = "Unknown";
		try {
			PackageManager localPackageManager = paramContext.getPackageManager();
			ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(),
					PackageManager.GET_META_DATA);
			if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null)) {
				Object value = localApplicationInfo.metaData.get("ZHUAMOB_CHANNELID");
				if (value != null) {
					String text = value.toString();
					if (text != null) {
						channelId = text;
					} else
						Log.i(Constants.tag, "Could not read MJ_SDK_CHANNEL meta-data from AndroidManifest.xml.");
				}
			}
		} catch (Throwable localThrowable) {
			Log.i(Constants.tag, "Could not read MJ_SDK_CHANNEL meta-data from AndroidManifest.xml."
					+ ExceptionFormatter.format(localThrowable));
		}
		return channelId;
	}

	/**
	 * Programmatic constructor; layout is the host RelativeLayout that realNext and handleRation
	 * read through parentRef.
	 */
	public MjLayout(Activity activity, String appKey, RelativeLayout layout) {
		super(activity);
		initialize(activity, appKey, layout);
	}

	/**
	 * XML-style constructor. The context must be an Activity, and layout must already have a
	 * RelativeLayout parent, because both are cast.
	 */
	public MjLayout(Context context, AttributeSet paramAttributeSet, RelativeLayout layout) {
		super(context, paramAttributeSet);
		String appKey = getAppKey(context);
		if (appKey == null)
			appKey = "";
		((RelativeLayout) layout.getParent()).generateLayoutParams(paramAttributeSet);
		initialize((Activity) context, appKey, layout);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Set-up order matters. ErrorLogger and AdManager3 come first, and the beta proxy URL is
	 * chosen before any network call. EventTracker is ready before events are queued, and
	 * activityRef is set before the window manager is read through it. Any failure is reported as
	 * "MJ start failed" and leaves the view only partly set up.
	 */
	private void initialize(Activity activity, String appKey, RelativeLayout layout) {
		try {
			ErrorLogger.init(activity);
			AdManager3.getInstance().init(activity);
			SharedPreferences localSharedPreferences = activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
			// PROXY_URL is static, so choosing beta here redirects every later post in the
			// process.
			String env = localSharedPreferences.getString("env", "PROD");
			if (env.equals(Constants.ENV_BETA)) {
				Constants.PROXY_URL = Constants.BETA_PROXY_URL;
			}
			
			EventTracker.getInstance().init(activity);
			this.activityRef = new WeakReference(activity);
			if (layout != null)
				this.parentRef = new WeakReference(layout);
			this.appKey = appKey;
			Context localContext = activity;
			if (localContext != null) {
				try {
					this.location = this.getLocation(localContext);
					if (this.location == null)
						this.location = "";
					if (localContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
						this.orientation = "0";
					else
						this.orientation = "1";
					TelephonyManager localTelephonyManager = (TelephonyManager) localContext
							.getSystemService("phone");
					if (localTelephonyManager != null) {

						this.phoneNumber = localTelephonyManager.getLine1Number();
						// A missing line number is sent as "" rather than null.
						if (this.phoneNumber == null) {
							this.phoneNumber = "";
						}
						String imei = localTelephonyManager.getDeviceId();
						if ((imei != null) && (imei.length() > 0))
							this.imei = new String(imei);
						this.deviceModel = new String(Build.MODEL);
						// Spaces are removed from the model and OS release, so a value like
						// "Galaxy S" is sent as "GalaxyS".
						this.deviceModel = this.deviceModel
								.replaceAll(" ", "");
						this.osVersion = new String(Build.VERSION.RELEASE);
						this.osVersion = this.osVersion.replaceAll(
								" ", "");
						WindowManager windowManager = (WindowManager) ((Context) this.activityRef.get())
								.getSystemService("window");
						int screenWidth = windowManager.getDefaultDisplay().getWidth();
						int screenHeight = windowManager.getDefaultDisplay().getHeight();
						// Stored as "<width>*<height>" in pixels, for example "480*800".
						this.screenSize = new String(Integer
								.toString(screenWidth)
								+ "*" + Integer.toString(screenHeight));
						int simState = localTelephonyManager.getSimState();
						// The SIM operator is read only when the SIM is ready, and stays ""
						// otherwise.
						if (simState == TelephonyManager.SIM_STATE_READY)
							this.simOperator = localTelephonyManager
									.getSimOperator();
						int phoneType = localTelephonyManager.getPhoneType();
						if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
							this.phoneType = "GSM";
						} else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
							this.phoneType = "CDMA";
						} else {
							this.phoneType = "NONE";
						}

						this.softwareVersion = localTelephonyManager
								.getDeviceSoftwareVersion();
						if (this.softwareVersion == null) {
							this.softwareVersion = "";
						}
						this.countryIso = localTelephonyManager.getNetworkCountryIso()
								.toLowerCase();

						ConnectivityManager connectivityManager = (ConnectivityManager) localContext
								.getSystemService("connectivity");
						NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null) {
							boolean isConnected = networkInfo.isConnected();
							// connected is set only to true here; selectNextRation resets it on
							// every round.
							if (isConnected)
								this.connected = isConnected;
							this.networkType = networkInfo.getTypeName();
							if ("WIFI".equalsIgnoreCase(this.networkType))
								this.wifi = 1;
						} else {
							this.networkType = new String("");
						}
						// getChannelId never returns null, so the debug fallback below only
						// applies when this assignment is skipped.
						this.channel = MjLayout.getChannelId(localContext);
						if (ExceptionFormatter.isDebug()) {
							ZhuamobTargeting.Channel channel = ZhuamobTargeting.getChannel();
							if (this.channel == null)
								this.channel = new String(channel.toString());
						}
						String packageName = localContext.getPackageName();
						try {
							PackageInfo packageInfo = localContext.getPackageManager().getPackageInfo(
									packageName, 0);
							int versionCode = packageInfo.versionCode;
							this.appVersion = String.valueOf(versionCode);
						} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
							Log.e(Constants.tag, "Caught NameNotFoundException in getAppInfo"
									+ ExceptionFormatter.format(localNameNotFoundException));
						}
						WifiManager wifiManager = (WifiManager) localContext
								.getSystemService("wifi");
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						
						if (wifiInfo.getBSSID() != null)
							this.bssid = wifiInfo.getBSSID();
						if (wifiInfo.getMacAddress() != null) {
							this.macAddress = wifiInfo.getMacAddress();
						}
						this.manufacturer = Build.MANUFACTURER.toLowerCase();
						int networkType = localTelephonyManager.getNetworkType();
						// On GPRS, EDGE or HSDPA, the cell id and location area code are recorded
						// as base station and network id.
						if ((networkType == TelephonyManager.NETWORK_TYPE_GPRS) || (networkType == TelephonyManager.NETWORK_TYPE_EDGE)
								|| (networkType == TelephonyManager.NETWORK_TYPE_HSDPA)) {
							GsmCellLocation gsmCell = (GsmCellLocation) localTelephonyManager
									.getCellLocation();
							if (gsmCell != null) {
								this.simOperator = localTelephonyManager
										.getSimOperator();
								this.baseStationId = gsmCell.getCid();
								this.networkId = gsmCell.getLac();
							} else {
								Log.w(Constants.tag, "GsmCellLocation is null!!!");
							}
						} else if ((networkType == TelephonyManager.NETWORK_TYPE_CDMA) || (networkType == TelephonyManager.NETWORK_TYPE_1xRTT)
								|| (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0) || (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A)) {
							CdmaCellLocation cdmaCell = (CdmaCellLocation) localTelephonyManager
									.getCellLocation();
							if (cdmaCell != null) {
								String simOperator = localTelephonyManager.getNetworkOperator()
										.substring(0, 3);
								String systemId = String.valueOf(cdmaCell.getSystemId());
								this.simOperator = simOperator + systemId;
								this.baseStationId = cdmaCell.getBaseStationId();
								this.networkId = cdmaCell.getNetworkId();
							} else {
								Log.w(Constants.tag, "CdmaCellLocation is null!!!");
							}
						}
						this.setProbeKeys("adnet.a_" + this.appKey,
								this.channel);
					}
				} catch (Throwable localThrowable1) {
					localThrowable1.printStackTrace();
				}
			}

			// The banner height is one eleventh of the screen height in portrait and one seventh
			// in landscape. For example, 800 px in portrait gives 72 px.
			DisplayMetrics localDisplayMetrics = activity.getResources().getDisplayMetrics();
			this.density = localDisplayMetrics.density;
			animation = new AnimationFactory().createAnimation(5, this.density);
			this.screenWidth = localDisplayMetrics.widthPixels;
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				this.bannerHeight = (localDisplayMetrics.heightPixels / 11);
			else
				this.bannerHeight = (localDisplayMetrics.heightPixels / 7);
			// The session id is the first 16 characters of a random UUID, hyphen included, for
			// example "1b4e28ba-2fa1-11".
			UUID localUUID = UUID.randomUUID();
			String session_id = localUUID.toString();
			try {
				this.sessionId = session_id.substring(0, 16);
			} catch (Exception localException1) {
				Log.i(Constants.tag,
						"newSession_id Exception:" + ExceptionFormatter.format(localException1));
			}
			this.started = true;
			this.adEnabled = true;
			// Configuration loading starts immediately on the executor, while the rest of the
			// set-up continues on this thread.
			LoadConfigTask loadConfig = new LoadConfigTask(this, this, appKey);
			executor.schedule(loadConfig, 0L, TimeUnit.SECONDS);
			this.shownCount = 0;
			this.clickCount = 0;
			this.closeButton = new ImageView(activity);
			// The close icon is loaded from assets/remove.png through the class loader and drawn
			// at alpha 150 out of 255.
			InputStream localassets = getClass().getClassLoader().getResourceAsStream(
					"assets/remove.png");
			Bitmap bitmap = BitmapFactory.decodeStream(localassets);
			localassets.close();
			this.closeButton.setImageBitmap(bitmap);
			this.closeButton.setAlpha(150);
			this.closeButton.setOnClickListener(new CloseClickListener(this));

			// The ad class loader is taken only when the ad cache holds an entry under key 0;
			// otherwise adClassLoader stays null.
			if (!AdManager3.getInstance().getAdCache().containsKey(Integer.valueOf(0)))
				return;
			this.adClassLoader = AdManager3.getInstance().getClassLoader();
			
		} catch (Throwable e) {
			ErrorLogger.report("MJ start failed", e);
			e.printStackTrace();
		}
	}

	/**
	 * Static bridge for the task classes; it always sets exhausted to true.
	 */
	static void setExhausted(MjLayout layout, boolean value) {
		layout.exhausted = true;
	}

	/**
	 * Static bridge so scheduled tasks can reach the private realNext.
	 */
	static void callRealNext(MjLayout layout, boolean failed, long delay) {
		layout.realNext(failed, delay);
	}

	/**
	 * Runs one rotation step on the UI thread. It reads visibility and screen state, builds an
	 * adapter for nextRation, sets sdkVersion and loads the ad when allowed. The finally block
	 * schedules a NextRationTask two seconds later even after an early return or an exception, so
	 * the loop keeps running.
	 */
	static void handleRation(MjLayout layout) {
		layout.visible = ((RelativeLayout) layout.parentRef.get()).isShown();
		layout.screenOn = ((PowerManager) ((Activity) layout.activityRef.get()).getSystemService("power")).isScreenOn();
		try {
			layout.failed = false;
			if (layout.nextRation == null) {
				Log.e(Constants.tag, "nextRation is null!");
				AdManager2.getInstance().setRationFailed(true);
				return;
			}
			if (ExceptionFormatter.isDebug()) {
				String message = String.format("request ad:\nname: %s", layout.nextRation.name);
				if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST) {
					Log.d(Constants.tag, message);
				}
			}
			layout.adapter = layout.adapterFactory.createAdapter(layout, layout.nextRation);
			if (layout.nextRation != null) {
				AdCacheEntry entry = (AdCacheEntry) AdManager3.getInstance().getAdCache().get(layout.nextRation.weight);
				String version = (String) AdManager2.rationVersions.get(layout.nextRation.weight);
				Matcher matcher;
				// A version found in the cached adapter's file path overrides the one from
				// rationVersions, and the result is reported as "1.5.2,<version>".
				if (entry != null && (matcher = AdUtils.VERSION_PATTERN.matcher(entry.getPath())).find()) {
					version = matcher.group();
				}
				layout.sdkVersion = "1.5.2," + version;
			}
			if (layout.adEnabled && layout.adapter != null) {
				boolean canShow = true;
				layout.currentTime = Calendar.getInstance().getTimeInMillis();
				long elapsed = layout.currentTime - layout.lastShownTime;
				// For example, with minInterval 30000 ms and the last show 10000 ms ago, elapsed
				// is below the limit, so a frequency-limited layout that has already shown an ad
				// skips this round.
				boolean withinInterval = elapsed < AdManager2.getInstance().minInterval;
				// Skip the request when frequency limiting applies and the last ad was shown too recently
				if (AdManager2.getInstance().limitFrequency && layout.shownOnce && withinInterval) {
					canShow = false;
				}
				layout.canShow = canShow;
				// Loading happens only when the host is visible, the screen is on, frequency
				// allows it and a network is connected. Otherwise this round requests nothing.
				if (layout.visible && layout.screenOn && layout.canShow && layout.connected) {
					Log.d(Constants.tag, "===========================================");
					long start = Calendar.getInstance().getTimeInMillis();
					RelativeLayout parent;
					// Removes the close button left from the previous ad before loading a new one.
					if (AdManager2.getInstance().isCloseButtonEnabled() && (parent = (RelativeLayout) ((RelativeLayout) layout.parentRef.get())
							.getParent()).getChildCount() == 2) {
						parent.removeViewAt(1);
					}
					layout.adapter.load();
					long end = Calendar.getInstance().getTimeInMillis();
					// The time after load() returns is the baseline for the wait that
					// onRequestResult reports.
					layout.requestTime = end;
					Log.d(Constants.tag, String.format("request %s AD with %s ms",
							AdManager2.rationNames.get(Integer.valueOf(layout.nextRation != null ? layout.nextRation.weight : 0)),
							Long.valueOf(end - start)));
					layout.requestAd("1", new StringBuilder().append(layout.nextRation.name).toString());
				}
			} else {
				AdManager2.getInstance().setRationFailed(true);
			}
		} catch (Throwable localThrowable) {
			ErrorLogger.report("Handle ration failed", localThrowable);
			Log.w(Constants.tag, "Caught an exception in adapter:" + ExceptionFormatter.format(localThrowable));
			AdManager2.getInstance().setRationFailed(true);
			return;
		} finally {
			executor.schedule(new NextRationTask(layout, layout), 2L, TimeUnit.SECONDS);
		}
	}

	/**
	 * Status posts use batchId 0, so they never clear queued events.
	 */
	static void sendStatus(MjLayout layout, Context context) {
		layout.postSst(layout.buildStatusJson(Constants.TYPE_STATUS), context, 0);
	}

	static boolean postStatus(MjLayout layout, JSONObject status, Context context) {
		return layout.postSst(status, context, 0);
	}

	/**
	 * Always turns ads off, so handleRation marks every later ration as failed.
	 */
	static void disableAd(MjLayout layout, boolean value) {
		layout.adEnabled = false;
	}

	/**
	 * Static bridge for the flush task; target supplies the web block of each batch.
	 */
	static void sendAllSst(MjLayout layout, Context context, int batchSize, MjLayout target) {
		layout.flushAllSst(context, batchSize, target);
	}

	/**
	 * In cycleMode 1 it walks the layout's own iterator until it is exhausted. After that,
	 * selectMode 0 delegates to rationManager.pickNext, and any other mode takes the lowest
	 * priority from the loader's iterator. It then refreshes connectivity and posts a
	 * HandleRationTask.
	 */
	static void selectNextRation(MjLayout layout) {
		try {
			if (layout.adConfig.cycleMode == 1 && layout.rationIterator != null && layout.rationIterator.hasNext()
					&& !layout.exhausted) {
				layout.nextRation = (Ration) layout.rationIterator.next();
				layout.exhausted = false;
			} else {
				layout.exhausted = true;
				layout.currentRation = layout.nextRation;
				Ration ration;
				if (layout.rationManager.getConfig().selectMode == 0) {
					ration = layout.rationManager.pickNext(layout.nextRation, layout.failed);
				} else {
					// Pick the ration with the lowest priority value, skipping the failed one
					AdConfigLoader manager = layout.rationManager;
					Ration previous = layout.nextRation;
					boolean failed = layout.failed;
					int lowest = 100000000;
					if (manager.rationIterator != null) {
						Ration best = null;
						while (manager.rationIterator.hasNext()) {
							Ration candidate = (Ration) manager.rationIterator.next();
							// Strict less-than keeps the first of equal priorities. For example,
							// with priorities 3, 1 and 2 and the priority-1 ration having just
							// failed, the result is the priority-2 ration.
							if (failed && candidate.weight == previous.weight || candidate.priority >= lowest) {
								continue;
							}
							best = candidate;
							lowest = candidate.priority;
						}
						ration = best;
					} else {
						ration = null;
					}
				}
				layout.nextRation = ration;
				// When rememberRation is on, the chosen weight is saved under KEY_LAST_RATION.
				if (AdManager2.rememberRation && layout.nextRation != null) {
					((Activity) layout.activityRef.get()).getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit()
							.putInt(Constants.KEY_LAST_RATION, layout.nextRation.weight).commit();
				}
			}
		} catch (Exception localException) {
			Log.e(Constants.tag, ExceptionFormatter.format(localException));
		}
		// Connectivity is recomputed every round so handleRation never loads on a network that has
		// dropped since initialize.
		layout.connected = false;
		layout.wifi = 0;
		try {
			Activity activity = (Activity) layout.activityRef.get();
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.isConnected()) {
					layout.connected = true;
				}
				layout.networkType = networkInfo.getTypeName();
				if ("WIFI".equalsIgnoreCase(layout.networkType)) {
					layout.wifi = 1;
				}
			} else {
				layout.networkType = new String("");
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		layout.handler.post(new HandleRationTask(layout));
	}

	static void runViewUpdate(MjLayout layout, MjLayout target) {
		((Activity) target.activityRef.get()).runOnUiThread(new ViewUpdateTask(layout));
	}

	/**
	 * Wraps the ad view in layout params centred in the parent and adds it on the UI thread.
	 */
	static void addAdView(MjLayout layout, ViewGroup group, int type) {
		RelativeLayout.LayoutParams params;
		// Ration types 15, 23 and 25 use the fixed banner size
		if (15 != type && 23 != type && 25 != type) {
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			params = new RelativeLayout.LayoutParams(layout.screenWidth, layout.bannerHeight);
		}
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		((Activity) layout.activityRef.get()).runOnUiThread(new AddViewTask(layout, group, params));
	}

	/**
	 * Always sets shownOnce to true, which turns on the minimum-interval check in handleRation.
	 */
	static void setShown(MjLayout layout, boolean value) {
		layout.shownOnce = true;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so the original throwable is thrown as it is.
		// The RuntimeException return type lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
