/*
 * Stand-in for the third-party SDK class com.adwo.adsdk.ErrorCode (Adwo SDK), written for this
 * project from its callers (com.mj.adapters.AdwoAdapter); it is not the vendor's code.
 */
package com.adwo.adsdk;

/** Why a request failed; the callers only print it. */
public enum ErrorCode {
	INVALID_PUBLISHER_ID
}
