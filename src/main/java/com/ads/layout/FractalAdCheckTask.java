/*
 * Decides the Fractal result from the banner view: the static FractalInvoke.adView when the
 * layout's adapter is a FractalInvoke, otherwise FractalAdapter.bannerView.
 */
package com.ads.layout;

import android.view.ViewGroup;

import com.mj.adapters.FractalAdapter;
import com.mj.invoke.FractalInvoke;

/** Fractal reports nothing itself: its banner holding an ad means success. */
final class FractalAdCheckTask implements Runnable {
	private final MjLayout layout;

	FractalAdCheckTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		ViewGroup banner = layout.adapter instanceof FractalInvoke ? FractalInvoke.adView : FractalAdapter.bannerView;
		// A null banner, or one with no children, reports "0"; the third argument is always 30
		// here, not a ration's weight.
		if (banner != null && banner.getChildCount() > 0)
			layout.onRequestResult("1", "Fractal ad shown", 30);
		else
			layout.onRequestResult("0", "Fractal no ad", 30);
	}
}
