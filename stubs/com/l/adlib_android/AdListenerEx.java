/*
 * Stand-in for a third-party SDK listener of the Lsense SDK (package com.l.adlib_android), written
 * for this project from its callers (com.mj.invoke.LsenseInvoke and LsenseInvocationHandler, which
 * reach it by reflection through a spec file); it is not the vendor's code.
 */
package com.l.adlib_android;

/**
 * Spec file: the "lsense.AdListenerEx" proxy names this interface; the name map sends
 * "lsense.OnAcceptAd" and "lsense.OnConnectFailed" to these methods. (The capitalised names follow
 * the callers' keys; each has an argument because the handler ignores argument-less calls.)
 */
public interface AdListenerEx {
	void OnAcceptAd(AdView adView);

	void OnConnectFailed(String reason);
}
