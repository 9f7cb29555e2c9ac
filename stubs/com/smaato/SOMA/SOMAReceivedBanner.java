/*
 * Stand-in for the third-party SDK type com.smaato.SOMA.SOMAReceivedBanner (Smaato SDK), written
 * for this project from its callers (com.mj.adapters.SmaatoAdapter); it is not the vendor's code.
 */
package com.smaato.SOMA;

/** One banner a SOMABanner received. */
public class SOMAReceivedBanner {
	private final AdDownloader.MediaType mediaType;
	private final String text;

	SOMAReceivedBanner(AdDownloader.MediaType mediaType, String text) {
		this.mediaType = mediaType;
		this.text = text;
	}
}
