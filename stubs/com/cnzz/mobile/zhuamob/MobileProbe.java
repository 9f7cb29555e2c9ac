/*
 * Stand-in for the third-party analytics class com.cnzz.mobile.zhuamob.MobileProbe (CNZZ mobile
 * analytics service), written for this project from its callers (com.ads.layout.MjLayout); it is
 * not the vendor's code.
 */
package com.cnzz.mobile.zhuamob;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Records every call, in order, in {@link #calls} (method name and arguments) instead of sending
 * it to an analytics server. A test may read and clear the list.
 */
public class MobileProbe {
	/** One recorded call. */
	public static final class Call {
		public final String method;
		public final List<Object> args;

		Call(String method, Object... args) {
			this.method = method;
			this.args = Collections.unmodifiableList(Arrays.asList(args));
		}

		@Override
		public String toString() {
			return method + args;
		}
	}

	/** Every call so far, oldest first. */
	public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	private static String appKey;
	private static String channelId;
	private static int openSessions;

	private static void record(String method, Object... args) {
		calls.add(new Call(method, args));
	}

	public static void setAppKey(String appKey) {
		MobileProbe.appKey = appKey;
		record("setAppKey", appKey);
	}

	public static void setChannelID(String channelId) {
		MobileProbe.channelId = channelId;
		record("setChannelID", channelId);
	}

	public static synchronized void onCreate(Activity activity) {
		openSessions++;
		record("onCreate", activity);
	}

	public static void onResume(Activity activity) {
		record("onResume", activity);
	}

	public static void onPause(Activity activity) {
		record("onPause", activity);
	}

	/** Ends the session onCreate opened; false when none was open. */
	public static synchronized boolean onExit(Activity activity) {
		record("onExit", activity);
		if (openSessions == 0)
			return false;
		openSessions--;
		return true;
	}

	public static void onEvent(Activity activity, String eventId, long value) {
		record("onEvent", activity, eventId, value);
	}

	public static void onEventBegin(Activity activity, String eventId) {
		record("onEventBegin", activity, eventId);
	}

	public static void onEventEnd(Activity activity, String eventId) {
		record("onEventEnd", activity, eventId);
	}

	public static void onError(Activity activity, String error) {
		record("onError", activity, error);
	}
}
