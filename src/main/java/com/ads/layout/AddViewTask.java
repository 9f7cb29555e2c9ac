/*
 * Runnable that puts an ad view into the layout. Given an adapter, it delegates to addToLayout.
 * Given a layout and params, it detaches the view, adds it to the layout's parent and trims older
 * children.
 */
package com.ads.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class AddViewTask implements Runnable {
	private ViewGroup view;
	private AdAdapter adapter;
	private MjLayout layout;
	private RelativeLayout.LayoutParams params;

	public AddViewTask(AdAdapter adapter, ViewGroup view) {
		this.adapter = adapter;
		this.view = view;
	}

	public AddViewTask(MjLayout layout, ViewGroup view, RelativeLayout.LayoutParams params) {
		this.layout = layout;
		this.view = view;
		this.params = params;
	}

	@Override
	public final void run() {
		if (adapter != null) {
			adapter.addToLayout(view);
			return;
		}
		// The view is detached first because Android rejects adding a view that already has a
		// parent.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		layout.parentRef.get().addView(view, params);
		AdAdapter.removeStaleViews(layout, view);
	}
}
