/*
 * Stand-in for the third-party SDK class com.baidu.mobads.AdView (Baidu SDK), written for this
 * project from its callers (com.mj.adapters.AdBaiduAdapter); it is not the vendor's code.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The view a Baidu ad shows in; AdService builds it. The app SID and secret are process-wide.
 */
public class AdView extends RelativeLayout {
	static String appSid;
	static String appSec;

	AdView(Context context) {
		super(context);
	}

	public static void setAppSid(String appSid) {
		AdView.appSid = appSid;
	}

	public static void setAppSec(String appSec) {
		AdView.appSec = appSec;
	}
}
