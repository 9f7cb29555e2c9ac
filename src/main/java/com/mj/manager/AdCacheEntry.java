/*
 * Immutable holder of one spec file's path, as AdManager3 builds it from a file in the spec
 * folder.
 */
package com.mj.manager;

/** A network's spec file on the device. */
public final class AdCacheEntry {
	private final String path;

	public AdCacheEntry(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
