/*
 * Runnable that trims the adapter's layout parent to its newest child, unless the given view has
 * no children.
 */
package com.ads.layout;

import android.view.ViewGroup;

public final class RemoveStaleViewsTask implements Runnable {
	private ViewGroup view;
	private AdAdapter adapter;

	public RemoveStaleViewsTask(AdAdapter adapter, ViewGroup view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public final void run() {
		AdAdapter.removeStaleViews((MjLayout) adapter.layoutRef.get(),
				view);
	}
}
