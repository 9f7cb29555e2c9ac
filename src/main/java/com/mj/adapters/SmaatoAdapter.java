/*
 * Requests one Smaato banner with a randomly chosen text or image media type, crossed style
 * colours and optional gender, age and location targeting, and attaches it to the layout on
 * success. load creates a fresh SOMABanner on each call, registers this adapter as listener, sets
 * loadStarted and starts an asynchronous load. onReceiveAd or onFailedToReceiveAd then removes the
 * listener and reports to onRequestResult. Callbacks are ignored until loadStarted is set, and it
 * is never reset.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.ads.layout.AdAdapter;
import com.ads.layout.MjLayout;
import com.ads.layout.ViewAttachTask;
import com.mj.config.Constants;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.smaato.SOMA.AdDownloader;
import com.smaato.SOMA.AdDownloader.MediaType;
import com.smaato.SOMA.AdListener;
import com.smaato.SOMA.ErrorCode;
import com.smaato.SOMA.SOMABanner;
import com.smaato.SOMA.SOMABanner.AnimationType;
import com.smaato.SOMA.SOMAReceivedBanner;
import com.zhuamob.android.ZhuamobTargeting;
import com.zhuamob.android.ZhuamobTargeting.Gender;
import com.zhuamob.android.ZhuamobTargeting.RunMode;

public class SmaatoAdapter extends AdAdapter 
		implements AdListener {

	private SOMABanner banner = null;
	private boolean loadStarted;

	public SmaatoAdapter(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public void load() {
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Into Smaato");
		}
		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		AdStyle style = layout.adConfig;
		// The colours are crossed: the banner background comes from the style's text fields, and
		// the font colour comes from its background fields.
		int backgroundColor = Color.rgb(style.textRed, style.textGreen,
				style.textBlue);
		int fontColor = Color.rgb(style.bgRed, style.bgGreen, style.bgBlue);
		Activity activity = layout.activityRef.get();
		if (null == activity) {
			return;
		}
		MediaType type = MediaType.TXT;
		double d = Math.random();
		// Math.random() is in [0,1), so d*2 truncates to 0 or 1. For example, 0.73 gives 1.46,
		// which is index 1 and selects IMG. The default branch is never reached, so TXT remains
		// only for index 0.
		int typeIndex = (int) (d*2);
		switch (typeIndex) {
		case 0 :
			type = MediaType.TXT;
			break;
		case 1 :
			type = MediaType.IMG;
			break;
		default :
			break;
		}
		
		
		
		 banner = new SOMABanner(activity);
		// Integer.valueOf throws NumberFormatException if iconUrl or packageName is not a decimal
		// integer, which ends load before the listener is added.
		banner.setPublisherId(Integer.valueOf(ration.iconUrl));
		banner.setAdSpaceId(Integer.valueOf(ration.packageName));
		banner.setMediaType(type);
		
		banner.setAutoRefresh(false);
		/**
		 * 设置banner区域加载动画模式
		 */
		banner.setAnimationType(AnimationType.RANDOM_ANIMATION);
		banner.setSOMABackgroundColor(backgroundColor);
		banner.setFontColor(fontColor);
		

		Gender gender = ZhuamobTargeting.getGender();
		if (gender == Gender.FEMALE) {
			banner.setGender("female");
		} else if (gender == Gender.MALE) {
			banner.setGender("male");
		}

		int age = ZhuamobTargeting.getAge();
		// Ages of zero or below, including -1, are not sent.
		if (age > 0) {
			banner.setAge(age);
		}
		// Location is sent only when the style's animDuration is 1 and the layout holds a last
		// location.
		if (layout.adConfig.animDuration == 1) {
			if (layout.lastLocation != null) {
				/**
				 * 是否让banner在未来获取用户的地理位置信息
				 */
				banner.setLocationUpdateEnabled(true);
				banner.setLocation(layout.lastLocation.getLatitude(),
						layout.lastLocation.getLongitude());
			}
		}
		
		banner.addAdListener(this);
		
		loadStarted = true;
		banner.asyncLoadNewBanner();
	}

	@Override
	public void onFailedToReceiveAd(AdDownloader downloader, ErrorCode code) {
		if (!loadStarted) {
			return;
		}
		if(ZhuamobTargeting.getRunMode()==RunMode.TEST)
		{
			Log.d(Constants.tag, "Smaato fail" + code.toString());
		}
		banner.removeAdListener(this);

		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}

		layout.onRequestResult("0","Smaato onFailedToReceiveAd ErrorCode:"+code.toString(), ration.weight);
	}

	@Override
	public void onReceiveAd(AdDownloader downloader, SOMAReceivedBanner receivedBanner) {
		if (!loadStarted) {
			return;
		}
		if (ZhuamobTargeting.getRunMode() == RunMode.TEST) {
			Log.d(Constants.tag, "Smaato success");
		}
		
		banner.removeAdListener(this);

		MjLayout layout = layoutRef.get();
		if (null == layout) {
			return;
		}
		layout.onRequestResult("1", "", ration.weight);
		layout.handler.post(new ViewAttachTask(layout, banner,
				25));
	}
}
