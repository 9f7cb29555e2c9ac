/*
 * Sends all queued event records to the server in batches of adConfig.paddingTop, then empties the
 * EventTracker queue.
 */
package com.ads.layout;

import android.content.Context;

import com.mj.event.EventTracker;

final class FlushEventsTask implements Runnable {
	private MjLayout layout;

	FlushEventsTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		// Exceptions are only printed, so a failed flush goes unreported to the caller.
		try {
			int batchSize = layout.adConfig.paddingTop;
			MjLayout.sendAllSst(layout, (Context) layout.activityRef.get(),
					batchSize, layout);
			// Reached only when sendAllSst returned normally, so a thrown failure leaves the queue
			// as it was.
			EventTracker.getInstance().clearAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
