/*
 * Base class for ad adapters. The constructor reads colours and text settings from the owning
 * layout's config and fills a numbered parameter map, subclasses fetch and show an ad in load(),
 * and the static helpers place a finished view into the layout's parent and strip older children
 * so only the newest stays. The layout is held only weakly, so the constructor leaves
 * requestParams null when the layout or its activity is already gone. The factory sets the
 * listener and class loader after construction.
 */
package com.ads.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mj.config.Constants;
import com.mj.response.AdResponse;
import com.mj.spec.AdResult;
import com.mj.obj.Ration;
import com.mj.reflect.ExceptionFormatter;
import com.mj.reflect.ReflectionHelper;
import com.zhuamob.android.ZhuamobTargeting;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdAdapter {

	/**
	 * Ration weights for which the parameter map gets key 53 set true and key 54 set false; the
	 * static block below fills it.
	 */
	private static List excludedRations;
	/**
	 * Shared by all adapters, and each constructor replaces it with a fresh instance, so the value
	 * seen is the one made by the latest construction.
	 */
	public static ReflectionHelper requestHelper = new ReflectionHelper();

	/**
	 * The layout this adapter serves, also used by its RemoveStaleViewsTask. Being weak, it does
	 * not keep the layout alive.
	 */
	public WeakReference<MjLayout> layoutRef;
	public AdResponse adListener;
	public ClassLoader classLoader;
	/**
	 * Volatile so that a change made through setEnabled on one thread is seen by another; the
	 * constructor starts it as true.
	 */
	public volatile boolean enabled;
	/**
	 * Keyed by plain integers and built once in the constructor; null when the layout or its
	 * activity had already been collected.
	 */
	public Map requestParams;
	public Ration ration;

	static {
		excludedRations = Arrays.asList(new Integer[] {
			Integer.valueOf(10), Integer.valueOf(16), Integer.valueOf(26), Integer.valueOf(30), Integer.valueOf(36),Integer.valueOf(37), Integer.valueOf(99)
		});
	}

	/**
	 * Subclasses request and show their ad here, and may throw any exception.
	 */
	public abstract void load()
			throws Exception;

	public AdAdapter(MjLayout adViewLayout, Ration ration) {
		enabled = true;
		layoutRef = new WeakReference<MjLayout>(adViewLayout);
		this.ration = ration;
		String iconUrl = ration.iconUrl;
		String packageName = ration.packageName;
		boolean enable = ration.enabled;
		HashMap map = null;

		// Reads the weak reference once into a local, so the layout stays reachable from the null
		// check through every use below.
		MjLayout adViewLayout2 = (MjLayout) layoutRef.get();
		if (adViewLayout2 != null) {
			int textColor = Color.rgb(adViewLayout2.adConfig.textRed,
					adViewLayout2.adConfig.textGreen,
					adViewLayout2.adConfig.textBlue);
			int bgColor = Color.rgb(adViewLayout2.adConfig.bgRed,
					adViewLayout2.adConfig.bgGreen, adViewLayout2.adConfig.bgBlue);
			// Fixed dark grey, stored under key 33.
			int borderColor = Color.rgb(65, 65, 65);

			Activity activity = (Activity) adViewLayout2.activityRef.get();
			if (activity != null) {

				map = buildRequestParams(adViewLayout2, packageName, iconUrl, textColor, bgColor, borderColor, activity,
						enable);

			}

		}
		requestParams = map;
		requestHelper = new ReflectionHelper();
	}

	// Builds the numbered request parameters handed to the ad network adapters.
	private HashMap buildRequestParams(	MjLayout adViewLayout2,			String packageName
						,			String iconUrl
						,			int textColor,
			int bgColor, int borderColor, Activity activity, boolean enable) {

			// Under debug, several keys take values from the targeting helper; otherwise they get
			// fixed defaults.
			boolean testMode = ExceptionFormatter.isDebug();
	
		Map params = new HashMap();

		// This is the same activity as the argument, stored under key 1 as a plain Context and
		// again under key 6.
		Context context = (Context) adViewLayout2.activityRef.get();
		params.put(1, context);
		params.put(2, iconUrl);
		params.put(3, packageName);
		params.put(4, adViewLayout2.adConfig.textSize);
		if (testMode) {
			params.put(5,
					ZhuamobTargeting.getTestMode(enable));
		} else {
			params.put(5, enable);
		}
		params.put(6, activity);
		params.put(7, textColor);
		params.put(8, bgColor);
		params.put(9, 255);
		params.put(10, null);
		params.put(11, null);
		params.put(12, 0);
		params.put(13, 0);
		params.put(14, false);
		params.put(15, null);
		params.put(16, false);

		// Key 17 is always put. Under debug it follows the targeting gender, with null for any
		// value other than the two checked; outside debug it is the fixed string.
		if (testMode) {
			ZhuamobTargeting.Gender localGender = ZhuamobTargeting.getGender();
			if (localGender == ZhuamobTargeting.Gender.FEMALE) {
				params.put(17, "female");

			} else if (localGender == ZhuamobTargeting.Gender.MALE) {
				params.put(17, "male");

			} else {
				params.put(17, null);
			}

			params.put(18,
					ZhuamobTargeting.getBirthDate());
			params.put(19,
					ZhuamobTargeting.getPostalCode());
			params.put(20, adViewLayout2.adConfig.animDuration == (byte) 1);
			params.put(21, ZhuamobTargeting.getKeywords());
		} else {
			params.put(17, "male");
			params.put(18, null);
			params.put(19, null);
			params.put(20, null);
			params.put(21, null);
		}

		// Key 22 holds the default display size as text, e.g. a width of 480 and a height of 800
		// give "480x800".
		Display display = activity.getWindowManager().getDefaultDisplay();
		params.put(22, display.getWidth() + "x"
				+ display.getHeight());

		params.put(23, null);
		params.put(24, true);

		params.put(25, activity.getPackageName());
		params.put(26, 0);
		params.put(27, 0);
		params.put(28, 0);
		params.put(29, 0);
		// Under debug, key 30 gets the birth date formatted as yyyyMMdd, or null if none is set.
		// Outside debug, key 30 is not put and key 31 is set to null, which the next statement
		// overwrites.
		if (testMode) {
			if (ZhuamobTargeting.getBirthDate() != null) {
				params.put(30, new SimpleDateFormat(
						"yyyyMMdd").format(ZhuamobTargeting
						.getBirthDate().getTime()));
			} else {
				params.put(30, null);
			}
		} else {
			params.put(31, null);
		}

		params.put(31, adViewLayout2.lastLocation);

		params.put(32, 0);
		params.put(33, borderColor);
		params.put(34, 255);
		params.put(35, 5);
		params.put(36, true);
		params.put(37, 15);
		params.put(38, null);
		params.put(39, null);
		params.put(40, 0);
		params.put(41, -1);
		params.put(42, false);
		params.put(43, "Mj SDK v1.0.0");
		params.put(44, 311);
		params.put(45, 0);
		params.put(46, 0);
		params.put(47, false);
		params.put(48, 0);

		params.put(49, true);

		params.put(50, 0.0);
		params.put(51, 0.0);
		params.put(52, null);
		params.put(53, false);
		params.put(54, true);
		params.put(55, null);
		params.put(56, null);
		params.put(57, null);
		params.put(58, null);
		params.put(59,
				adViewLayout2.screenWidth);
		params.put(60,
				adViewLayout2.bannerHeight);

		// This runs after keys 53 and 54 got their defaults, so for a listed weight the later puts
		// win; e.g. weight 16 ends with 53 true and 54 false.
		if (excludedRations.contains(this.ration.weight)) {
			params.put(53, true);
			params.put(54, false);
		}

		params.put(61, 1);
		params.put(62, 2);
		params.put(63, 2);
		// Keys 64 to 66 carry the location only when animDuration equals 1 and a last location
		// exists. Otherwise 64 is false and both coordinates are the integer 0, not 0.0.
		if ((adViewLayout2.adConfig.animDuration == (byte) 1)
				&& (adViewLayout2.lastLocation != null)) {
			params.put(64, true);
			params.put(65, adViewLayout2.lastLocation
					.getLatitude());
			params.put(66, adViewLayout2.lastLocation
					.getLongitude());
		} else {
			params.put(64, false);
			params.put(65, 0);
			params.put(66, 0);
		}

		params.put(67, null);

		return (HashMap) (params);
	}

	/**
	 * First empties the view's current parent, then adds the view to the layout's parent at full
	 * width and wrapped height (-1, -2), then removes every earlier child. The weak references are
	 * read without null checks, so the layout must still be alive when this runs.
	 */
	protected final void addToLayout(ViewGroup viewGroup) {
		if (viewGroup.getParent() != null) {
			((RelativeLayout) viewGroup.getParent()).removeAllViews();
		}
		((RelativeLayout) ((MjLayout) layoutRef.get()).parentRef
				.get()).addView(viewGroup, new RelativeLayout.LayoutParams(
				-1, -2));
		removeStaleViews((MjLayout) layoutRef.get(), viewGroup);
	}

	/**
	 * Removes index 0 a total of childCount-1 times, leaving only the last-added child; e.g. with
	 * 3 children it removes two and keeps the third. Nothing is removed when the parent has one
	 * child or when viewGroup has no children, so an empty ad view never evicts the one already
	 * shown.
	 */
	public static void removeStaleViews(MjLayout adViewLayout,
			ViewGroup viewGroup) {

		int totalRelayoutViews = ((RelativeLayout) adViewLayout.parentRef.get())
				.getChildCount();
		int adViews = viewGroup.getChildCount();

		if ((totalRelayoutViews > 1) && (adViews > 0)) {
			// The count is read once before the loop, so each pass removes whatever child is at
			// index 0 at that moment.
			for (int i = 0; i < totalRelayoutViews - 1; i++) {
				if (((RelativeLayout) adViewLayout.parentRef.get())
						.getChildAt(0) != null) {
					Log.d(Constants.tag,
							"remove pre adview "
									+ ((RelativeLayout) adViewLayout.parentRef
											.get()).getChildAt(0));
					((RelativeLayout) adViewLayout.parentRef
							.get()).removeViewAt(0);
				}
			}
		}
	}

	/**
	 * Same trimming as above, without the check on the new view's children, so any parent with
	 * more than one child is cut down to its last child.
	 */
	public static void removeStaleViews(MjLayout adViewLayout) {

		int totalRelayoutViews = ((RelativeLayout) adViewLayout.parentRef.get())
				.getChildCount();

		if (totalRelayoutViews > 1) {
			for (int i = 0; i < totalRelayoutViews - 1; i++) {
				if (((RelativeLayout) adViewLayout.parentRef
						.get()).getChildAt(0) != null) {
					Log.d(Constants.tag,
							"remove pre adview "
									+ ((RelativeLayout) adViewLayout.parentRef
											.get()).getChildAt(0));
					((RelativeLayout) adViewLayout.parentRef
							.get()).removeViewAt(0);
				}
			}
		}
	}

	public final void setAdListener2(AdResponse adListener) {
		this.adListener = adListener;
	}

	public final void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * True only for a non-null result with a first ad that is non-null, and display mode 2 also needs
	 * adView to be null. Other display modes always give false.
	 */
	protected final boolean isAdAvailable(AdResult result, ViewGroup adView) {
		// An empty ad list gives false before get(0) is reached; getAds() itself is called on a
		// non-null result without a null check.
		if (ration.displayMode == 1) {
			if (result != null) {
				if (!result.getAds().isEmpty() && result.getAds().get(0) != null) {
					return true;
				}
			}
		} else if (ration.displayMode == 2) {
			if (adView == null) {
				if (result != null) {
					if (!result.getAds().isEmpty() && result.getAds().get(0) != null) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
