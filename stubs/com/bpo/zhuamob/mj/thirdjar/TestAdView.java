/*
 * Stand-in for the third-party class com.bpo.zhuamob.mj.thirdjar.TestAdView (the test ad view of a
 * third-party jar), written for this project from its callers (com.mj.adapters.TestViewAdapter and
 * the AdapterFactory probe); it is not the vendor's code.
 */
package com.bpo.zhuamob.mj.thirdjar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A fixed test ad: it holds its ad (one text view) from the moment it is built, and reports to
 * nobody.
 */
public class TestAdView extends RelativeLayout {
	public TestAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView text = new TextView(context);
		text.setText("Test ad");
		addView(text);
	}
}
