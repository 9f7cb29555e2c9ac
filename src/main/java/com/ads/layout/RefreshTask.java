/*
 * Wraps MjLayout.selectNextRation so the next turn can be posted as a Runnable.
 */
package com.ads.layout;

/** The next turn of the rotation. */
final class RefreshTask implements Runnable {
	private final MjLayout layout;

	RefreshTask(MjLayout layout, MjLayout target) {
		this.layout = target;
	}

	@Override
	public final void run() {
		MjLayout.selectNextRation(layout);
	}
}
