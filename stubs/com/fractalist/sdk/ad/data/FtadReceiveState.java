/*
 * Stand-in for the third-party SDK type com.fractalist.sdk.ad.data.FtadReceiveState (Fractalist
 * SDK), written for this project from its callers (com.mj.adapters.FractalAdapter, which only names
 * the type); it is not the vendor's code.
 */
package com.fractalist.sdk.ad.data;

/** Why an ad was not received. */
public enum FtadReceiveState {
}
