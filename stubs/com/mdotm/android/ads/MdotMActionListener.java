/*
 * Stand-in for a third-party SDK listener of the MdotM SDK
 * (com.mdotm.android.ads.MdotMActionListener), written for this project from its callers
 * (com.mj.invoke.MdotmInvoke and MdotmInvocationHandler, which reach it by reflection through a
 * spec file); it is not the vendor's code.
 */
package com.mdotm.android.ads;

/**
 * Spec file: the "mdotm.MdotMActionListener" proxy names this interface; the name map sends
 * "mdotm.adRequestCompletedSuccessfully" and "mdotm.adRequestFailed" to these methods. The first
 * argument is the banner view.
 */
public interface MdotMActionListener {
	void adRequestCompletedSuccessfully(MdotMView adView);

	void adRequestFailed(MdotMView adView);
}
