/*
 * Thin wrapper over android.util.Base64.decode; flags are that class's flag constants, and
 * malformed input throws IllegalArgumentException.
 */
package com.mj.reflect;

import android.util.Base64;

/** Base64 decoding of encrypted spec files. */
public final class Codec {
	public static byte[] decode(String text, int flags) {
		return Base64.decode(text, flags);
	}
}
