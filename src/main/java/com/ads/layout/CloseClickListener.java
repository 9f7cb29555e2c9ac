/*
 * Click handler that closes the ad: it records the close time and the shown flag, removes index 1
 * of the outer container when it has exactly two children, then empties the layout's parent.
 */
package com.ads.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import java.util.Calendar;

final class CloseClickListener implements OnClickListener {
	private MjLayout layout;

	CloseClickListener(MjLayout layout) {
		this.layout = layout;
	}

	public final void onClick(View view) {
		layout.lastShownTime = Calendar.getInstance().getTimeInMillis();

		MjLayout.setShown(layout, true);

		RelativeLayout parent = (RelativeLayout) layout.parentRef.get().getParent();
		if (parent.getChildCount() == 2)
			parent.removeViewAt(1);

		((RelativeLayout) layout.parentRef.get()).removeAllViews();
	}
}
