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
		// Uses the static layout reference, which is the layout of the most recently constructed
		// adapter, not the stored adapter's.
		AdAdapter.removeStaleViews((MjLayout) AdAdapter.layoutRef.get(),
				view);
	}
}
