/*
 * Stand-in for the third-party SDK class com.google.ads.AdSize (AdMob SDK), written for this
 * project from its callers (com.mj.adapters.AdMobAdapter, and ReflectionHelper.createBannerAd,
 * which builds a size with the (int, int) constructor); it is not the vendor's code.
 */
package com.google.ads;

public class AdSize {
	/**
	 * Only BANNER here; AdMob has more sizes.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
