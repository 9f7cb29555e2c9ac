/*
 * Stand-in for the third-party SDK class com.greystripe.android.sdk.GSSDK (Greystripe SDK), written
 * for this project from its callers (com.mj.adapters.GreystripeAdapter); it is not the vendor's
 * code.
 */
package com.greystripe.android.sdk;

import android.content.Context;

/**
 * The process-wide Greystripe SDK: initialize sets the application id every banner uses.
 */
public class GSSDK {
	private static final GSSDK sharedInstance = new GSSDK();

	static Context context;
	static String appId;

	private GSSDK() {
	}

	public static GSSDK getSharedInstance() {
		return sharedInstance;
	}

	public static void initialize(Context context, String appId) {
		GSSDK.context = context;
		GSSDK.appId = appId;
	}
}
