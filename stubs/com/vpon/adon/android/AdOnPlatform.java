/*
 * Stand-in for the third-party SDK enum com.vpon.adon.android.AdOnPlatform (Vpon SDK), written for
 * this project from its callers (com.mj.adapters.VponAdapter); it is not the vendor's code.
 */
package com.vpon.adon.android;

/** The ad platform a license key belongs to. */
public enum AdOnPlatform {
	CN
}
