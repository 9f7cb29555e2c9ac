/*
 * Stand-in for a third-party SDK class of the InMobi SDK (com.inmobi.androidsdk.IMAdRequest),
 * written for this project from its callers (com.mj.invoke.InmobiInvoke, which reaches it by
 * reflection through a spec file); it is not the vendor's code.
 */
package com.inmobi.androidsdk;

/**
 * The targeting sent with one loadNewAd call.
 *
 * Spec file members: "inmobi.IMAdRequest" = IMAdRequest(); "inmobi.IMAdRequest.setTestMode" =
 * setTestMode(boolean) (requestParams key 5); "inmobi.IMAdRequest.Gender" =
 * com.inmobi.androidsdk.IMAdRequest$Gender; "inmobi.IMAdRequest.setGender" = setGender.
 */
public class IMAdRequest {
	public enum Gender {
		MALE, FEMALE
	}

	private boolean testMode;
	private Gender gender;

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}
}
