/*
 * Process-wide singleton holding the SDK settings read from the configuration and the outcome of
 * the last request. The static maps index network names and SDK versions by ration weight. The
 * instance fields change through setters as a request goes on.
 */
package com.mj.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings from the configuration (filled by field name) and the status of the last
 * request.
 */
public final class AdManager2 {
	private static AdManager2 instance;

	/** Weight to network name. adTypeNames is the same table. */
	public static Map<Integer, String> rationNames = new HashMap<Integer, String>();
	/**
	 * An alias, not a copy: a put through either name is seen through the other.
	 */
	public static Map<Integer, String> adTypeNames = rationNames;
	/** Weight to SDK version, for networks without a cached spec file. */
	public static Map<Integer, String> rationVersions = new HashMap<Integer, String>();
	public static boolean encrypted;
	public static boolean rememberRation;

	public long minInterval;
	public boolean limitFrequency;
	public boolean closeButtonEnabled;
	private boolean ready;
	private boolean success;
	/**
	 * Starts at 0, so before any setResultCode it is neither 1 nor -1.
	 */
	private int resultCode;
	private boolean skipUpdate;
	private boolean requestError;
	private boolean initError;

	/**
	 * Created lazily on the first call; synchronized, so concurrent first calls share one
	 * instance.
	 */
	public static synchronized AdManager2 getInstance() {
		if (instance == null)
			instance = new AdManager2();
		return instance;
	}

	public boolean isCloseButtonEnabled() {
		return closeButtonEnabled;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/** 1 when the last ration gave an ad; -1 when it gave none or failed. */
	public int getResultCode() {
		return resultCode;
	}

	/** A failed ration has no ad. */
	public void setRationFailed(boolean failed) {
		// Only true changes anything; false leaves the code as it was, so it never restores 1.
		if (failed)
			resultCode = -1;
	}

	public void setSkipUpdate(boolean skipUpdate) {
		this.skipUpdate = skipUpdate;
	}

	public void setRequestError(boolean requestError) {
		this.requestError = requestError;
	}

	public void setInitError(boolean initError) {
		this.initError = initError;
	}
}
