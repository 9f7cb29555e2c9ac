/*
 * Stand-in for the third-party SDK type com.smaato.SOMA.AdDownloader (Smaato SDK), written for this
 * project from its callers (com.mj.adapters.SmaatoAdapter); it is not the vendor's code.
 */
package com.smaato.SOMA;

/**
 * Something that downloads banners; SOMABanner is one, and passes itself to the listener.
 */
public interface AdDownloader {
	enum MediaType {
		TXT, IMG
	}
}
