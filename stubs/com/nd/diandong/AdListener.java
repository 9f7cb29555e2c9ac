/*
 * Stand-in for the third-party SDK interface com.nd.diandong.AdListener (Diandong SDK), written for
 * this project from its callers (com.mj.adapters.DiandongAdapter); it is not the vendor's code.
 */
package com.nd.diandong;

public interface AdListener {
	void receiveSucceed();

	void receiveFailed();
}
