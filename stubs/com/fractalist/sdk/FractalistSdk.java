/*
 * Stand-in for the third-party SDK class com.fractalist.sdk.FractalistSdk (Fractalist SDK), written
 * for this project from its callers (com.mj.adapters.FractalAdapter); it is not the vendor's code.
 */
package com.fractalist.sdk;

import android.content.Context;

/**
 * Process-wide Fractalist settings.
 */
public class FractalistSdk {
	private static Context context;
	private static boolean useLocation;
	private static double latitude;
	private static double longitude;

	public static void initSdkConfig(Context context, boolean useLocation) {
		FractalistSdk.context = context.getApplicationContext();
		FractalistSdk.useLocation = useLocation;
	}

	public static void updateLocation(double latitude, double longitude) {
		FractalistSdk.latitude = latitude;
		FractalistSdk.longitude = longitude;
	}
}
