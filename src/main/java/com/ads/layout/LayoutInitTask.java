package com.ads.layout;

import android.content.Context;

import com.mj.event.EventTracker;

final class LayoutInitTask implements Runnable {
	private MjLayout layout;

	LayoutInitTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		// Exceptions are only printed, so a failed init goes unreported to the caller.
		try {
			int paddingTop = layout.adConfig.paddingTop;
			MjLayout.sendAllSst(layout, (Context) layout.activityRef.get(),
					paddingTop, layout);
			EventTracker.getInstance().clearAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
