/*
 * Stand-in for the third-party SDK interface com.smaato.SOMA.AdListener (Smaato SDK), written for
 * this project from its callers (com.mj.adapters.SmaatoAdapter); it is not the vendor's code.
 */
package com.smaato.SOMA;

public interface AdListener {
	void onReceiveAd(AdDownloader downloader, SOMAReceivedBanner banner);

	void onFailedToReceiveAd(AdDownloader downloader, ErrorCode errorCode);
}
