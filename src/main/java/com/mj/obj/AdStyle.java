/*
 * Plain data holder for the style section of the configuration, written field by field from JSON
 * by name. Only paddingTop and refreshInterval have non-zero defaults.
 */
package com.mj.obj;

/**
 * The "extra" part of the configuration, filled by field name: colours, text size, selection
 * modes and timings.
 */
public class AdStyle {
	public int textRed, textGreen, textBlue;
	public int bgRed, bgGreen, bgBlue;
	public int textSize;
	/** The number of queued records sent in one batch. */
	public int paddingTop = 10;
	public int strokeWidth;
	public int cycleMode;
	public int selectMode;
	/** 1 when the location may be used. */
	public int animDuration;
	public int locationOn;
	/** Seconds between two rotations. */
	public int refreshInterval = 30;
	/** The message of the update prompt; none when empty. */
	public String title;
	/** Where the update prompt's download leads. */
	public String updateUrl;
}
