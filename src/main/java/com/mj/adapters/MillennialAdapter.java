/*
 * Requests a Millennial Media banner with targeting taken from ZhuamobTargeting and attaches it to
 * the layout when it arrives. load builds a metadata table of gender, age, zip, keywords and a
 * fixed 320x53 size, creates an MMAdView and calls callForAd. The SDK then calls MMAdReturned or
 * MMAdFailed. Both callbacks detach the listener and report to onRequestResult, and the success
 * callback also posts a ViewAttachTask to the layout's handler. Unlike the other adapters, these
 * callbacks do not clear enabled.
 */
package com.mj.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMAdView.MMAdListener;
import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.obj.Ration;
import com.zhuamob.android.ZhuamobTargeting;
import com.zhuamob.android.ZhuamobTargeting.Gender;
import com.zhuamob.android.ZhuamobTargeting.RunMode;

import java.util.Hashtable;

public class MillennialAdapter extends AdAdapter implements MMAdListener {

	public MillennialAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public void load() {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Into Millennial");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		// A key is added only when a value is known: an unset gender adds no gender key, age -1
		// adds no age, and an empty postal code adds no zip.
		Hashtable<String, String> metaValues = new Hashtable<String, String>();
		Gender gender = ZhuamobTargeting.getGender();
		if(gender == Gender.MALE) {
			metaValues.put("gender", "male");
		} else if(gender == Gender.FEMALE) {
			metaValues.put("gender", "female");
		}
		
		int age = ZhuamobTargeting.getAge();
		if(age != -1) {
			metaValues.put("age", String.valueOf(age));
		}
		
		String postalCode = ZhuamobTargeting.getPostalCode();
		if(!TextUtils.isEmpty(postalCode)){
			metaValues.put("zip", postalCode);
		}
		
		// A keyword set takes precedence over the plain keyword string. For example, a set holding
		// news and sports joins, in the set's iteration order, to "news,sports".
		String keywords = null;
		if(ZhuamobTargeting.getKeywordSet() != null) {
			keywords = TextUtils.join(",", ZhuamobTargeting.getKeywordSet());
		} else {
			keywords = ZhuamobTargeting.getKeywords();
		}
		
		if(!TextUtils.isEmpty(keywords)){
			metaValues.put("keywords", keywords);
		}
		
		metaValues.put("height", "53");
		metaValues.put("width", "320");
		// The view is not added to the layout here; it is attached only after MMAdReturned posts a
		// ViewAttachTask.
		final MMAdView adView = new MMAdView(
				(Activity) layout.activityRef.get(), ration.iconUrl,
				"MMBannerAdBottom", -1, metaValues);
		adView.setId(1897808289);
		adView.setListener(this);
		adView.callForAd();
		adView.setHorizontalScrollBarEnabled(false);
		adView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void MMAdReturned(MMAdView adView) {
		if (!enabled) {
			return;
		}
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Millennial success");
		}
		// Clearing the listener stops this view from delivering further callbacks to the adapter,
		// so the view reports its result once.
		adView.setListener(null);
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("1", "", ration.weight);
		// Attaching is posted to the layout's handler instead of being done inline, so it runs on
		// the thread that handler belongs to.
		layout.handler.post(new ViewAttachTask(layout, adView,
				15));
	}

	@Override
	public void MMAdFailed(MMAdView adView) {
		if (!enabled) {
			return;
		}
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Millennial failure");
		}
		adView.setListener(null);
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("0", "Millennialmedia MMAdFailed", ration.weight);
	}

	@Override
	public void MMAdClickedToNewBrowser(MMAdView adView) {
		if (!enabled) {
			return;
		}
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Millennial Ad clicked, new browser launched");
		}
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView adView) {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Millennial Ad Clicked to overlay");
		}
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView adView) {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Millennial Ad Overlay Launched");
		}
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView adView) {
	}

	@Override
	public void MMAdCachingCompleted(MMAdView adView, boolean cached) {
	}


}
