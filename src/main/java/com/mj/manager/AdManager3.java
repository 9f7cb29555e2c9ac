/*
 * Indexes the spec files on disk by the ration weight at the start of their names, so an adapter
 * can find its network's spec. init rebuilds the index from the folder, and getAdCache exposes the
 * live map.
 */
package com.mj.manager;

import android.app.Activity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The networks' spec files, as the ad server delivers them into the folder "mjsdk" of the
 * app's files dir, named weight_version.spec (e.g. 14_4.3.1.spec).
 */
public final class AdManager3 {
	public static final String SPEC_DIR = "mjsdk";
	private static AdManager3 instance;
	private final Map<Integer, AdCacheEntry> cache = new HashMap<Integer, AdCacheEntry>();
	private int queueId;

	public static synchronized AdManager3 getInstance() {
		if (instance == null)
			instance = new AdManager3();
		return instance;
	}

	public synchronized void init(Activity activity) {
		cache.clear();
		// listFiles returns null when the folder is missing or unreadable, and the cache then
		// stays empty.
		File[] files = new File(activity.getFilesDir(), SPEC_DIR).listFiles();
		if (files == null)
			return;
		for (File file : files) {
			String name = file.getName();
			int end = name.indexOf('_');
			// Only names with digits before the first underscore count: 14_4.3.1.spec maps to 14,
			// while _x.spec and a.spec are skipped. A later file with the same weight replaces an
			// earlier one.
			if (end > 0 && name.substring(0, end).matches("\\d+"))
				cache.put(Integer.valueOf(name.substring(0, end)), new AdCacheEntry(file.getPath()));
		}
	}

	/**
	 * Returns the internal map itself; init clears and refills it in place.
	 */
	public Map<Integer, AdCacheEntry> getAdCache() {
		return cache;
	}

	public ClassLoader getClassLoader() {
		return AdManager3.class.getClassLoader();
	}

	/** Layouts rotate only while their queue id matches this one. */
	public int getQueueId() {
		return queueId;
	}
}
