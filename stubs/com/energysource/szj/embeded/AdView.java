/*
 * Stand-in for the third-party SDK class com.energysource.szj.embeded.AdView (AdTouch SDK), written
 * for this project from its callers (com.mj.adapters.AdTouchAdapter); it is not the vendor's code.
 */
package com.energysource.szj.embeded;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The view AdTouch ads show in. It is filled by AdManager.openAllAdView, which serves the view
 * built last.
 */
public class AdView extends RelativeLayout {
	private final int style;

	public AdView(Context context, int style) {
		super(context);
		this.style = style;
		AdManager.view = this;
	}
}
