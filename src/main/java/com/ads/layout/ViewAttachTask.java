/*
 * Carries a view and a type number to MjLayout.addAdView; adapters pass either their ration's
 * weight or a fixed number of their own as the type.
 */
package com.ads.layout;

import android.view.ViewGroup;

/** Posted by an adapter once its SDK delivered a view: puts the view in the layout's container. */
public final class ViewAttachTask implements Runnable {
	private final MjLayout layout;
	private final ViewGroup view;
	private final int type;

	public ViewAttachTask(MjLayout layout, ViewGroup view, int type) {
		this.layout = layout;
		this.view = view;
		this.type = type;
	}

	@Override
	public final void run() {
		MjLayout.addAdView(layout, view, type);
	}
}
