package com.ads.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.Calendar;

final class CloseClickListener implements OnClickListener {
	private MjLayout layout;

	CloseClickListener(MjLayout layout) {
		this.layout = layout;
	}

	public final void onClick(View view) {
		// The close time in milliseconds, stored as lastShownTime.
		Calendar cal = Calendar.getInstance();
		long lastShownTime = cal.getTimeInMillis();
		layout.lastShownTime = lastShownTime;

		MjLayout.setShown(layout, true);

		// The container's parent must be a RelativeLayout. Its second child is removed only when
		// it has exactly two.
		ViewParent parent = ((RelativeLayout) layout.parentRef.get()).getParent();
		RelativeLayout parent1 = (RelativeLayout) parent;
		int childCount = parent1.getChildCount();
		if (childCount == 2)
			parent1.removeViewAt(1);

		((RelativeLayout) layout.parentRef.get()).removeAllViews();
	}
}
