package com.ads.layout;

import com.mj.manager.AdManager2;

/** After a ration was handled: the next turn, refreshInterval seconds on, marked failed when it gave no ad. */
final class NextRationTask implements Runnable {
	private final MjLayout layout;

	NextRationTask(MjLayout layout, MjLayout target) {
		this.layout = target;
	}

	@Override
	public final void run() {
		boolean failed = AdManager2.getInstance().getResultCode() != 1;
		// Any result code other than 1 counts as failed; refreshInterval is in seconds, so 30
		// gives 30000 ms, computed as a long.
		MjLayout.callRealNext(layout, failed, layout.adConfig.refreshInterval * 1000L);
	}
}
