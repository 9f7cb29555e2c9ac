/*
 * Invalidates the container held in parentRef so it is drawn again.
 */
package com.ads.layout;

import android.view.View;

/** Redraws the layout's container. */
final class ViewUpdateTask implements Runnable {
	private final MjLayout layout;

	ViewUpdateTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		((View) layout.parentRef.get()).invalidate();
	}
}
