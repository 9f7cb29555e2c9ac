/*
 * Stand-in for the third-party SDK class com.google.ads.AdRequest (AdMob SDK), written for this
 * project from its callers (com.mj.adapters.AdMobAdapter); it is not the vendor's code.
 */
package com.google.ads;

import android.location.Location;

import java.util.HashSet;
import java.util.Set;

/**
 * The targeting sent with one loadAd call.
 */
public class AdRequest {
	public enum Gender {
		MALE, FEMALE
	}

	/**
	 * Only INVALID_REQUEST here; AdMob also has NO_FILL, NETWORK_ERROR and INTERNAL_ERROR.
	 */
	public enum ErrorCode {
		INVALID_REQUEST
	}

	private boolean testing;
	private Gender gender;
	private String birthday;
	private Location location;
	private final Set<String> keywords = new HashSet<String>();

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	/** The birthday as "yyyyMMdd", or null for none. */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setKeywords(Set<String> keywords) {
		this.keywords.clear();
		if (keywords != null)
			this.keywords.addAll(keywords);
	}
}
