/*
 * Stand-in for the third-party SDK type com.smaato.SOMA.ErrorCode (Smaato SDK), written for this
 * project from its callers (com.mj.adapters.SmaatoAdapter); it is not the vendor's code.
 */
package com.smaato.SOMA;

/** Why a banner request failed; the callers only print it. */
public enum ErrorCode {
	NO_PUBLISHER_ID
}
