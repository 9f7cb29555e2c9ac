/*
 * Builds the parts every server post shares. These are a base JSON object naming the app package,
 * platform, OS release and SDK version, and the hex MD5 signature sent alongside the encoded
 * payload.
 */
package com.mj.config;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Helpers for the server protocol: the base "web" object of every post and the signature of
 * the encoded payload.
 */
public final class AdUtils {
	/** A dotted version just before the file extension, as in "14_4.3.1.spec". */
	public static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(\\.\\d+)+(?=\\.\\w+$)");

	public static JSONObject buildBaseJson(Context context) {
		JSONObject web = new JSONObject();
		try {
			web.put("pk", context.getPackageName());
			web.put("os", "android");
			web.put("ov", Build.VERSION.RELEASE);
			web.put("sdk", "1.5.2");
		} catch (JSONException e) {
			// A JSONException is not expected with these string keys and values, so it is rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
		return web;
	}

	/** Form field t: the MD5 of the encoded payload, in lower-case hex. */
	public static String sign(String zdata) {
		try {
			StringBuilder hex = new StringBuilder();
			// Masking with 0xff turns the signed byte into 0..255, so %02x gives exactly two
			// digits; byte -1 becomes ff. A 16-byte digest yields 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(zdata.getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			// A missing MD5 algorithm or an unsupported encoding both surface as
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
