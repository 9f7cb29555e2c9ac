/*
 * Stand-in for the third-party SDK interface cn.immob.sdk.LMAdListener (LMMob/Immob SDK), written
 * for this project from its callers (com.mj.adapters.LmMobAdapter); it is not the vendor's code.
 */
package cn.immob.sdk;

public interface LMAdListener {
	void onAdReceived(ImmobView view);

	void onFailedToReceiveAd(ImmobView view, int errorCode);

	void onDismissScreen(ImmobView view);

	void onLeaveApplication(ImmobView view);

	void onPresentScreen(ImmobView view);
}
