/*
 * Stand-in for a third-party SDK listener of the AirAD SDK (package com.mt.airad), written for this
 * project from its callers (com.mj.invoke.AirADInvoke and AirADInvokeHandler, which reach it by
 * reflection through a spec file); it is not the vendor's code.
 */
package com.mt.airad;

/**
 * Spec file: the "common.AdView.AdViewListener" proxy names this interface; the name map sends
 * "common.onAdLoaded" and "common.onAdLoadFailed" to these methods.
 */
public interface AirADListener {
	void onAdLoaded(AirAD adView);

	void onAdLoadFailed(AirAD adView);
}
