/*
 * Stand-in for the third-party SDK interface com.google.ads.Ad (AdMob SDK), written for this
 * project from its callers (com.mj.adapters.AdMobAdapter); it is not the vendor's code.
 */
package com.google.ads;

/**
 * Something that shows ads; the listener callbacks pass the ad that reports.
 */
public interface Ad {
}
