/*
 * Returns a 500 ms entry animation for a new ad: type 5 slides the view up into place, and any
 * other type fades it in from fully transparent.
 */
package com.mj.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Builds the animation that shows a new ad. */
public class AnimationFactory {
	/**
	 * density scales the 50 dp offset to pixels; for example, 1.5 gives a start 75 px below.
	 */
	public Animation createAnimation(int type, double density) {
		Animation animation;
		if (type == 5) {
			// Slides up from one banner height (50 dp) below.
			animation = new TranslateAnimation(0f, 0f, (float) (50 * density), 0f);
		} else {
			animation = new AlphaAnimation(0f, 1f);
		}
		animation.setDuration(500L);
		return animation;
	}
}
