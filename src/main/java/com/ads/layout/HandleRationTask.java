/*
 * Wraps MjLayout.handleRation as a Runnable so it can be posted to a thread's queue.
 */
package com.ads.layout;

/** Handles the chosen ration on the UI thread. */
final class HandleRationTask implements Runnable {
	private final MjLayout layout;

	HandleRationTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		MjLayout.handleRation(layout);
	}
}
