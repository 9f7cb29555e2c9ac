/*
 * Runs postStatus for one status object, and its boolean result decides between flushing the queue
 * and adding this status's records to it.
 */
package com.ads.layout;

import android.content.Context;

import com.mj.event.EventTracker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one record (status "2") to the proxy. A record that does not get through is queued for a
 * later batch; once one gets through, a batch of the queued ones follows.
 */
final class PingUrlTask implements Runnable {
	private final MjLayout layout;
	private final JSONObject status;
	private final Context context;

	PingUrlTask(MjLayout layout, MjLayout target, JSONObject status, Context context) {
		this.layout = target;
		this.status = status;
		this.context = context;
	}

	@Override
	public final void run() {
		if (MjLayout.postStatus(layout, status, context)) {
			if (EventTracker.getInstance().count() > 0)
				layout.flushSst(context, layout.adConfig.paddingTop, layout);
			return;
		}
		// On failure each record of the sst array is queued; a status without that array queues
		// nothing.
		JSONArray records = status.optJSONArray("sst");
		for (int i = 0; records != null && i < records.length(); i++)
			EventTracker.getInstance().add(records.optJSONObject(i));
	}
}
