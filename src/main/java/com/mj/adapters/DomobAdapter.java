/*
 * Requests a Domob banner carrying the user targeting held by ZhuamobTargeting and reports the
 * first result. load keeps one DomobAdView in a static field, copies postcode, gender, birthday
 * and keywords onto it, sets the background from the layout style and calls requestRefreshAd. The
 * view is not added in load; onReceivedFreshAd posts a ViewAttachTask for it after reporting "1".
 * Both result callbacks clear the inherited enabled flag, so only the first of them reports.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;

import com.ads.layout.MjLayout;
import com.ads.layout.AdAdapter;
import com.mj.obj.Ration;
import com.mj.obj.AdStyle;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.zhuamob.android.ZhuamobTargeting;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class DomobAdapter extends AdAdapter implements DomobAdListener {
	private static DomobAdView adView = null;

	public DomobAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void load() {
		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		Activity activity = layout.activityRef.get();
		if (activity == null)
			return;
		AdStyle adStyle = layout.adConfig;
		// Only the background color is taken from the style; the text color components are not
		// applied to this view.
		int bgColor = Color.rgb(adStyle.bgRed, adStyle.bgGreen,
				adStyle.bgBlue);

		// Built on the first load in an activity and then kept in the static field. Later loads
		// there reuse it with the ration.iconUrl it was built with, reapplying targeting and
		// requesting again.
		if (adView == null || adView.getContext() != activity) {
			adView = new DomobAdView(activity, ration.iconUrl, "320x50");
		}

		// An empty or null postcode is not passed on; likewise a gender other than FEMALE or MALE
		// and a null birthday leave their setters uncalled.
		String postalCode = ZhuamobTargeting.getPostalCode();
		if (!TextUtils.isEmpty(postalCode)) {
			adView.setUserPostcode(postalCode);
		}
		ZhuamobTargeting.Gender gender = ZhuamobTargeting.getGender();
		if (gender == ZhuamobTargeting.Gender.FEMALE) {
			adView.setUserGender("female");
		} else if (gender == ZhuamobTargeting.Gender.MALE) {
			adView.setUserGender("male");
		}
		GregorianCalendar birthday = ZhuamobTargeting.getBirthDate();
		if (birthday != null) {
			// The birthday is formatted as year, month and day with zero padding, using the
			// default locale.
			adView.setUserBirthdayStr(
					new SimpleDateFormat("yyyy-MM-dd")
							.format(birthday.getTime()));
		}
		// Keywords are passed exactly as returned, with no empty check unlike the postcode.
		adView.setKeyword(ZhuamobTargeting.getKeywords());
		adView.setBackgroundColor(bgColor);
		adView.setOnAdListener(this);
		// This starts the request; the view reaches the layout only through the success callback
		// below.
		adView.requestRefreshAd();

	}

	/**
	 * Landing page events are ignored; they neither touch enabled nor report anything.
	 */
	@Override
	public void onLandingPageOpening() {
	}

	@Override
	public void onLandingPageClose() {
	}

	@Override
	public void onReceivedFreshAd(DomobAdView adView) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Domob success");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("1", "", ration.weight);
		layout.handler.post(new ViewAttachTask(layout, adView, 7));
	}

	@Override
	public void onFailedToReceiveFreshAd(DomobAdView adView) {
		if (!enabled) return;
		enabled = false;
		
		if (ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST)
			Log.d(Constants.tag, "Domob failure");

		MjLayout layout = layoutRef.get();
		if (layout == null)
			return;

		layout.onRequestResult("0", "Domob onFailedToReceiveFreshAd",
				ration.weight);
	}
}
