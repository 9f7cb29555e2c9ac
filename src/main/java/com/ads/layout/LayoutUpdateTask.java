/*
 * Runs once an ad is in place and finishes presenting it.
 */
package com.ads.layout;

import android.view.View;

/** After an ad arrived: shows it with the layout's animation and offers the close button. */
final class LayoutUpdateTask implements Runnable {
	private final MjLayout layout;

	LayoutUpdateTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		View container = (View) layout.parentRef.get();
		// animation is static, so all layouts share it; when it is null the container gets no
		// animation, but the close button is still shown.
		if (MjLayout.animation != null)
			container.startAnimation(MjLayout.animation);
		layout.showCloseButton();
	}
}
