package com.ads.layout;

import android.view.ViewGroup;

public final class AddViewTask implements Runnable {
	private ViewGroup view;
	private AdAdapter adapter;

	public AddViewTask(AdAdapter adapter, ViewGroup view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public final void run() {
		// This touches views, so it must run on the thread that owns them.
		adapter.addToLayout(view);
	}
}
