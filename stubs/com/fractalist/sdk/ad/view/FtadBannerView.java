/*
 * Stand-in for the third-party SDK class com.fractalist.sdk.ad.view.FtadBannerView (Fractalist
 * SDK), written for this project from its callers (com.mj.adapters.FractalAdapter); it is not the
 * vendor's code.
 */
package com.fractalist.sdk.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A Fractalist banner; an FtadManager fills it.
 */
public class FtadBannerView extends RelativeLayout {
	public FtadBannerView(Context context) {
		super(context);
	}
}
